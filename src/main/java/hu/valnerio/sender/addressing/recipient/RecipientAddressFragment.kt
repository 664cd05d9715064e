/*
 * Shows and edits a recipient address for the card back whose id arrives in the fragment
 * arguments, and sends every edit to the view model. Typing in any of the four text fields, or
 * choosing a country, runs updateForm, which passes the trimmed values to viewModel.onFormChanged.
 * Each new state comes back through render and showForm. The done button opens a confirmation
 * dialog, and confirming calls viewModel.submit with the card back id. A DismissAction event, or
 * the toolbar's back arrow, hides the keyboard and returns to CardBacksFragment.
 */
package hu.valnerio.sender.addressing.recipient

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import hu.valnerio.sender.addressing.adapter.CardBacksFragment
import hu.valnerio.sender.addressing.recipient.RecipientAddressViewModel.DismissAction
import hu.valnerio.sender.util.spans.SoftInputModeRunnable
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_recipient_address.*
import timber.log.Timber

private const val ARG_CARD_BACK_ID = "ARG_CARD_BACK_ID"

class RecipientAddressFragment : RainbowCakeFragment<ViewState, RecipientAddressViewModel>(), TextWatcher,
    View.OnFocusChangeListener {

    companion object {
        /**
         * Stores the id under ARG_CARD_BACK_ID so readCardBackId can read it after the fragment is
         * recreated.
         */
        fun newInstance(cardBackId: Long) = RecipientAddressFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_CARD_BACK_ID, cardBackId)
            }
        }
    }

    /**
     * Holds 0 until readCardBackId runs in onViewCreated; showEditDialog sends this value to
     * submit.
     */
    private var cardBackId = 0L

    override fun getViewResource() = R.layout.fragment_recipient_address

    override fun onResume() {
        super.onResume()

        val activity = activity
        if (activity == null) {
            Timber.d("Activity was null, can't set soft input mode")
            return
        }

        Timber.d("Activity not null, setting soft input mode")
        // Applies ADJUST_PAN through SoftInputModeRunnable after a 100 ms delay instead of right
        // away, so the log line below runs before the mode is actually set.
        Handler().postDelayed(
            SoftInputModeRunnable(
            activity,
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        ), 100)
        Timber.d("Soft input mode is now ADJUST_PAN")
    }

    override fun onStart() {
        super.onStart()

        // Asks the view model for data on each start; the resulting state reaches the screen
        // through render.
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupTextWatchers()
        setupDoneButton()
        readCardBackId()

        // A selection change triggers the same full form update as a text edit, so the view model
        // always gets all five values together.
        spCountries.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                //does nothing
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                updateForm()
            }

        }
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            // Hides the keyboard using the fragment's window token before popping; if the view is
            // already gone, it skips the hiding and still navigates.
            DismissAction -> {
                // Hide the soft keyboard before leaving the screen
                view?.let { currentView ->
                    ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(currentView.windowToken, 0)
                }
                navigator?.popTo(CardBacksFragment::class)
            }
        }
    }

    /**
     * Every character typed sends the whole form again, not just the field that changed.
     */
    override fun afterTextChanged(editable: Editable?) {
        updateForm()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Clears the error when a field gains focus or loses it with text. It sets a validation_empty
     * error only when a field loses focus while blank or whitespace-only.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Flag a field that is left empty when it loses focus
        if (!hasFocus) {
            val editText = view as EditText
            if (editText.text.isNullOrBlank()) {
                (editText.parent.parent as TextInputLayout).error = getString(R.string.validation_empty)
                return
            }
        }
        (view.parent.parent as TextInputLayout).error = null
    }

    override fun render(viewState: ViewState) {
        when (viewState) {
            is EditForm -> showForm(viewState)
            is EmptyEditForm -> hideForm()
        }
    }

    /**
     * Takes the view model factory from the application's injector, and throws if the application
     * is not a RainbowCakeApplication.
     */
    override fun provideViewModel(): RecipientAddressViewModel {
        val appContext = context?.applicationContext
        if (appContext is RainbowCakeApplication) {
            return ViewModelProvider(this, appContext.injector.viewModelFactory() ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")).get(RecipientAddressViewModel::class.java)
        } else {
            throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the dialog text from the current EditForm as four lines: name, street, "city, zip",
     * then the name of the country whose id matches countryId. Any other state gives an empty
     * string.
     */
    private fun buildRecipientMessage(): String {
        val state = viewModel.state.value

        return when (state) {
            is EditForm -> """
            ${state.name}
            ${state.street}
            ${state.city}, ${state.zipCode}
            ${state.countries.first { it.id == state.countryId }.name}
        """.trimIndent()
            else -> ""
        }
    }

    /**
     * Returns null instead of INVALID_ROW_ID when the spinner has no selection.
     */
    private fun getSelectedCountryId(spinner: Spinner) =
        spinner.selectedItemId.takeIf { it != Spinner.INVALID_ROW_ID }

    private fun getTrimmedText(editText: EditText) = editText.text.toString().trim()

    private fun readCardBackId() {
        val args = requireArguments()
        // Checks for the key separately, so a missing argument and a value of the wrong type raise
        // different exceptions.
        if (!args.containsKey(ARG_CARD_BACK_ID)) {
            throw IllegalArgumentException("Bundle has no key $ARG_CARD_BACK_ID")
        }
        cardBackId = args.get(ARG_CARD_BACK_ID) as? Long
            ?: throw IllegalStateException("Wrong type found in Bundle for key $ARG_CARD_BACK_ID")
    }

    private fun updateForm() {
        val name = getTrimmedText(etName)
        val street = getTrimmedText(etStreet)
        val city = getTrimmedText(etCity)
        val zipCode = getTrimmedText(etZipCode)
        val countryId = getSelectedCountryId(spCountries)

        viewModel.onFormChanged(name, street, city, zipCode, countryId)
    }

    /**
     * Replaces the text only when it differs. This keeps a state written back by render from
     * calling setText, and so from setting off the text watcher again. For example, with
     * "Budapest" and the cursor at 8, the value "Buda" gives a cursor at 4, because both selection
     * ends are clamped to the new length.
     */
    private fun setTextPreservingCursor(
        editText: EditText,
        value: String
    ) {
        if (editText.text.toString() != value) {
            val start = editText.selectionStart
            val end = editText.selectionEnd
            editText.setText(value)
            editText.setSelection(
                start.coerceIn(0, value.length),
                end.coerceIn(0, value.length)
            )
        }
    }

    private fun setupDoneButton() {
        btnDone.setOnClickListener {
            showEditDialog()
        }
    }

    /**
     * The fragment serves as the text watcher and focus listener for all four fields, so any
     * field's edit goes through updateForm and onFocusChange.
     */
    private fun setupTextWatchers() {
        with(etName) {
            addTextChangedListener(this@RecipientAddressFragment)
            onFocusChangeListener = this@RecipientAddressFragment
        }
        with(etStreet) {
            addTextChangedListener(this@RecipientAddressFragment)
            onFocusChangeListener = this@RecipientAddressFragment
        }
        with(etCity) {
            addTextChangedListener(this@RecipientAddressFragment)
            onFocusChangeListener = this@RecipientAddressFragment
        }
        with(etZipCode) {
            addTextChangedListener(this@RecipientAddressFragment)
            onFocusChangeListener = this@RecipientAddressFragment
        }
    }

    private fun setupToolbar() {
        tbRecipientAddressToolbar.apply {
            setNavigationOnClickListener {
                // Hide the soft keyboard before leaving the screen
                view?.let { currentView ->
                    ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(currentView.windowToken, 0)
                }
                navigator?.popTo(CardBacksFragment::class)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose done, which submits, or edit, which
     * just closes it.
     */
    private fun showEditDialog() {
        MaterialDialog.Builder(requireContext())
            .title(R.string.recipient_address_dialog_title)
            .content(buildRecipientMessage())
            .positiveText(R.string.recipient_address_dialog_done)
            .onPositive { _, _ ->
                viewModel.submit(cardBackId)
            }
            .negativeText(R.string.recipient_address_dialog_edit)
            .cancelable(false)
            .show()
    }

    /**
     * Builds a new CountryAdapter on every render. It selects the entry whose id equals
     * state.countryId: for ids [5, 7] and countryId 7, the index is 1. With no countries the
     * spinner is disabled.
     */
    private fun showForm(state: EditForm) {
        svForm.isVisible = true

        setTextPreservingCursor(etName, state.name)
        setTextPreservingCursor(etStreet, state.street)
        setTextPreservingCursor(etCity, state.city)
        setTextPreservingCursor(etZipCode, state.zipCode)

        val countries = state.countries
        with(spCountries) {
            adapter = CountryAdapter(requireContext(), countries)
            if (countries.isNotEmpty()) {
                val index = countries.indexOfFirst { it.id == state.countryId }

                setSelection(index)
                isEnabled = true
            } else {
                isEnabled = false
            }
        }

        // The done button follows the view model's formIsValid flag, so the dialog can open only
        // for a valid form.
        btnDone.isEnabled = state.formIsValid
    }

    private fun hideForm() {
        svForm.isVisible = false
    }
}

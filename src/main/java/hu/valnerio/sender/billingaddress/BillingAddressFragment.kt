/*
 * Shows a billing address form and keeps it in sync with the view model: it sends every edit to
 * the view model and redraws from the state the view model emits. Any text change in the five
 * fields, or a change of spinner selection, calls saveForm. saveForm passes the trimmed texts and
 * the selected country id to updateFields. render then hides the form for EmptyState or fills it
 * for EditForm. Leaving a field sets or clears an error on its enclosing TextInputLayout. The done
 * button opens a confirmation dialog, and the submit result events hide the keyboard and leave the
 * screen.
 */
package hu.valnerio.sender.billingaddress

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
import androidx.core.content.getSystemService
import androidx.lifecycle.ViewModelProvider
import app.logging.Logger
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import hu.valnerio.sender.checkout.upload.UploadFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logBillingAddressDisplayed
import hu.valnerio.sender.util.spans.SoftInputModeRunnable
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_billing_address.*

class BillingAddressFragment : RainbowCakeFragment<BillingAddressState, BillingAddressViewModel>(), TextWatcher,
		View.OnFocusChangeListener
{

	override fun getViewResource(): Int = R.layout.fragment_billing_address

	override fun onStart()
	{
		super.onStart()
		val activity = activity
		if (activity == null)
		{
			Logger.log("Activity was null, can't set soft input mode")
		}
		else
		{
			Logger.log("Activity not null, setting soft input mode")

			val mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN

			// The Handler is bound to the calling thread's looper, and the runnable runs 100 ms
			// later, so the log line below is written before the mode actually changes.
			Handler().postDelayed(SoftInputModeRunnable(activity, mode), 100)
			Logger.log("Soft input mode is now ADJUST_PAN")
		}
	}

	override fun onResume()
	{
		super.onResume()
		getAnalytics(this)?.logBillingAddressDisplayed()
		// This runs on every resume, so coming back to this screen asks the view model to load
		// again.
		viewModel.load()
	}

	override fun provideViewModel(): BillingAddressViewModel
	{
		val app = context?.applicationContext as? RainbowCakeApplication
		// Throws unless the application is a RainbowCakeApplication whose component supplies a factory.
		val factory = app?.injector?.viewModelFactory()
				?: throw IllegalStateException(
						"RainbowCakeFragment should not be used " +
						"without an Application that inherits from RainbowCakeApplication")
		return ViewModelProvider(this, factory).get(BillingAddressViewModel::class.java)
	}

	override fun render(viewState: BillingAddressState)
	{
		when (viewState)
		{
			is EmptyState -> hideForm()
			is EditForm  -> showForm(viewState)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		bindToolbar()
		bindFieldValidation()
		bindDoneButton()
		spCountries.onItemSelectedListener = object : AdapterView.OnItemSelectedListener
		{
			override fun onNothingSelected(parent: AdapterView<*>?)
			{
			}

			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
			{
				// Any change of selection the spinner reports writes the whole form back, not just
				// the country.
				saveForm()
			}
		}
	}

	private fun bindFieldValidation()
	{
		etName.addTextChangedListener(this)
		// view.parent.parent must be a TextInputLayout, or the cast throws ClassCastException; the
		// same holds for every field handled here.
		etName.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
			if (!hasFocus)
			{
				val editText = view as EditText
				if (!viewModel.isValidName(editText.text.toString()))
				{
					(editText.parent.parent as TextInputLayout).error = getString(R.string.validation_billing_name)
					// Returning keeps the error visible; gaining focus, or losing it with a valid
					// name, falls through and clears it.
					return@OnFocusChangeListener
				}
			}
			(view.parent.parent as TextInputLayout).error = null
		}
		etEmail.addTextChangedListener(this)
		etEmail.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
			if (!hasFocus)
			{
				val editText = view as EditText
				if (!viewModel.isValidEmail(editText.text.toString()))
				{
					(editText.parent.parent as TextInputLayout).error = getString(R.string.validation_email)
					return@OnFocusChangeListener
				}
			}
			(view.parent.parent as TextInputLayout).error = null
		}
		etStreet.addTextChangedListener(this)
		// Street, city and zip code share onFocusChange, which only rejects blank text and does no
		// format check.
		etStreet.onFocusChangeListener = this
		etCity.addTextChangedListener(this)
		etCity.onFocusChangeListener = this
		etZipCode.addTextChangedListener(this)
		etZipCode.onFocusChangeListener = this
	}

	private fun bindDoneButton()
	{
		btnDone.setOnClickListener { showAddressDialog() }
	}

	private fun bindToolbar() = toolbar.setNavigationOnClickListener {
		// Hides the keyboard through the root view's window token before leaving; with no view it
		// skips straight to popBack.
		view?.let { requireContext().getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(it.windowToken, 0) }
		navigator?.popBack()
	}

	override fun afterTextChanged(s: Editable?)
	{
		saveForm()
	}

	private fun buildAddressSummary(): String
	{
		// The inner return exits buildAddressSummary with the multi-line text, so the trailing ""
		// is used only when the state is not EditForm. first throws NoSuchElementException if no
		// country has form.countryId, for example when that id is null.
		return (viewModel.state.value as? EditForm)?.let { form ->

			return "" +
			"""
            ${form.name}
            ${form.email}
            ${form.street}
            ${form.city}, ${form.zipCode}
            ${form.countries.first { it.id == form.countryId }.name}
        """.trimIndent()
		} ?: ""
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
	{
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
	{
	}

	private fun selectedCountryId(spinner: Spinner): Long?
	{
		val itemId = spinner.selectedItemId
		// The spinner reports INVALID_ROW_ID when nothing is selected, such as with an empty
		// adapter; this is passed on as a null country id.
		return if (itemId == AdapterView.INVALID_ROW_ID) null else itemId
	}

	override fun onFocusChange(view: View, hasFocus: Boolean)
	{
		if (!hasFocus)
		{
			val editText = view as EditText
			if (editText.text.isNullOrBlank())
			{
				(editText.parent.parent as TextInputLayout).error = getString(R.string.validation_empty)
				return
			}
		}
		(view.parent.parent as TextInputLayout).error = null
	}

	private fun showAddressDialog()
	{
		MaterialDialog.Builder(requireContext())
		.title(R.string.recipient_address_dialog_title)
		.content(buildAddressSummary())
		.positiveText(R.string.recipient_address_dialog_done)
		.onPositive { _, _ -> viewModel.submit() }
		.negativeText(R.string.recipient_address_dialog_edit)
		.cancelable(false)
		.show()
	}

	override fun onEvent(event: OneShotEvent)
	{
		when (event)
		{
			BillingAddressViewModel.SubmitSucceeded ->
			{
				view?.let { requireContext().getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(it.windowToken, 0) }
				navigator?.popBack()
			}
			BillingAddressViewModel.SubmitFailed ->
			{
				view?.let { requireContext().getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(it.windowToken, 0) }
				// After a failure this screen is popped and UploadFragment is opened in its place,
				// while success only pops.
				navigator?.popBack()
				navigator?.navigateTo(UploadFragment())
			}
		}
	}

	private fun showForm(form: EditForm)
	{
		svForm.visibility = View.VISIBLE
		etName.setTextPreservingSelection(form.name)
		etEmail.setTextPreservingSelection(form.email)
		etStreet.setTextPreservingSelection(form.street)
		etCity.setTextPreservingSelection(form.city)
		etZipCode.setTextPreservingSelection(form.zipCode)
		// A new adapter is set on every render of EditForm, so the spinner's selection is restored
		// just below from form.countryId.
		spCountries.adapter = CountrySpinnerAdapter(requireContext(), form.countries)
		if (form.countries.isNotEmpty())
		{
			spCountries.setSelection(form.countries.indexOfFirst { it.id == form.countryId })
			spCountries.isEnabled = true
		}
		else
		{
			spCountries.isEnabled = false
		}

		// The done button follows the view model's overall validity flag, not the per-field errors
		// shown on focus loss.
		btnDone.isEnabled = form.formIsValid
	}

	private fun EditText.setTextPreservingSelection(text: String)
	{
		// Unchanged text is skipped because setText would fire afterTextChanged, then saveForm,
		// then another render, and it would also move the cursor.
		if (this.text.toString() != text)
		{
			val start = selectionStart
			val end = selectionEnd
			setText(text)
			// Both ends are clamped to the new length. For example, a cursor at 5..5 with new text
			// "abc" becomes 3..3.
			setSelection(start.coerceIn(0..text.length), end.coerceIn(0..text.length))
		}
	}

	private fun hideForm()
	{
		svForm.visibility = View.GONE
	}

	// Trimming happens only in what is sent to the view model; the field itself keeps whatever was
	// typed.
	private fun EditText.trimmedText(): String = text.toString().trim()

	private fun saveForm()
	{
		val name = etName.trimmedText()
		val email = etEmail.trimmedText()
		val street = etStreet.trimmedText()
		val city = etCity.trimmedText()
		val zipCode = etZipCode.trimmedText()
		val countryId = selectedCountryId(spCountries)
		viewModel.updateFields(name, email, street, city, zipCode, countryId)
	}
}

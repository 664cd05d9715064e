/*
 * Lets the user edit the message on one card back, whose Long id comes from the fragment
 * arguments. readArguments runs in onViewCreated, before onStart logs analytics and asks the view
 * model to load that id. render then writes the message into the field and focuses it. Every
 * onStop saves the trimmed text without closing. The done item saves with the id and closes, and
 * the view model's CloseAction event hides the keyboard and pops the screen.
 */
package hu.valnerio.sender.factory.order

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.navigation.BackHandler
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.getViewModelFromFactory
import hu.valnerio.sender.util.spans.SoftInputModeRunnable
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logCardbackMessageConfirmed
import hu.valnerio.sender.postcard.model.logCardbackMessageEditorDisplayed
import hu.valnerio.sender.util.ui.MaxLineLengthTextWatcher
import hu.valnerio.sender.util.ui.MaxLinesTextWatcher
import hu.posta.kepeslap.R
import timber.log.Timber

class MessageEditorFragment : RainbowCakeFragment<MessageEditorViewState, MessageEditorViewModel>(), BackHandler {

    /**
     * Filled by readArguments in onViewCreated, which runs before onStart and submit read it, so
     * the 0 default is not sent to the view model.
     */
    private var cardBackId: Long = 0

    companion object {
        private const val ARG_CARD_BACK_ID = "ARG_CARD_BACK_ID"

        /**
         * The only code here that stores the id key; a fragment made without it throws in
         * readArguments.
         */
        fun newInstance(cardBackId: Long) = MessageEditorFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_CARD_BACK_ID, cardBackId)
            }
        }
    }

    override fun getViewResource() = R.layout.fragment_message_editor

    override fun provideViewModel(): MessageEditorViewModel = getViewModelFromFactory()

    override fun render(viewState: MessageEditorViewState) {
        // A null message in the state renders as an empty field.
        val message = viewState.message.orEmpty()
        requireView().findViewById<AppCompatEditText>(R.id.etMessage).apply {
            // Each render replaces the whole field with the state's text, then asks for the soft
            // keyboard with SHOW_IMPLICIT and gives the field focus.
            setText(message)
            val inputMethodManager = ContextCompat.getSystemService(
                requireContext(),
                InputMethodManager::class.java
            )
            inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before onStart, which passes cardBackId to the view model.
        readArguments()
        setupToolbar()
        addTextWatchers()
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            Timber.d("Activity not null, setting soft input mode")
            // The adjust resize mode is applied after a short delay
            Handler().postDelayed(
                SoftInputModeRunnable(
                    this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                ), 100
            )
            // Logged as soon as the runnable is posted, so it appears about 100 ms before the mode
            // actually changes.
            Timber.d("Soft input mode is now ADJUST_RESIZE")
        } ?: Timber.d("Activity was null, can't set soft input mode")
    }

    override fun onStart() {
        super.onStart()
        getAnalytics()?.logCardbackMessageEditorDisplayed()
        // Runs on every start, so coming back to this screen loads the message again.
        viewModel.load(cardBackId)
    }

    override fun onStop() {
        super.onStop()
        // Saves on every stop without closing. Text is kept when the user leaves by back, by the
        // toolbar icon or by switching apps.
        submit()
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            // Hides the keyboard before popping, so it does not stay open over the previous
            // screen.
            MessageEditorViewModel.CloseAction -> {
                view?.let { view ->
                    val inputMethodManager = ContextCompat.getSystemService(
                        requireContext(),
                        InputMethodManager::class.java
                    )
                    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                navigator?.popBack()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        view?.let { view ->
            val inputMethodManager = ContextCompat.getSystemService(
                requireContext(),
                InputMethodManager::class.java
            )
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
        // Returning false leaves the back press to default handling. Only the keyboard is hidden
        // here, and onStop's submit still saves the text.
        return false
    }

    private fun addTextWatchers() {
        requireView().findViewById<AppCompatEditText>(R.id.etMessage).apply {
            // Two watchers on the same field, built with the limits 26 and 12.
            addTextChangedListener(MaxLineLengthTextWatcher(this, 26))
            addTextChangedListener(MaxLinesTextWatcher(this, 12))
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            // Pops back without saving here; the submit in onStop does the save.
            setNavigationOnClickListener {
                view?.let { view ->
                    val inputMethodManager = ContextCompat.getSystemService(
                        requireContext(),
                        InputMethodManager::class.java
                    )
                    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                navigator?.popBack()
            }
            inflateMenu(R.menu.menu_message)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_done -> {
                        getAnalytics()?.logCardbackMessageConfirmed()
                        // Saves with close = true; closing then waits for the view model's
                        // CloseAction event.
                        submit(true)
                        true
                    }
                    else -> throw IllegalArgumentException("Unhandled menu item click")
                }
            }
        }
    }

    private fun readArguments() {
        val arguments = requireArguments()
        if (arguments.containsKey(ARG_CARD_BACK_ID)) {
            // Bundle.get returns a boxed value. If an Int was stored under the key, as? Long
            // yields null and error() throws.
            cardBackId = arguments.get(ARG_CARD_BACK_ID) as? Long
                ?: error("Wrong type found in Bundle for key $ARG_CARD_BACK_ID")
        } else
            throw IllegalArgumentException("Bundle has no key $ARG_CARD_BACK_ID")
    }

    private fun submit(close: Boolean = false) {
        requireView().findViewById<AppCompatEditText>(R.id.etMessage).apply {
            // Trims the text and turns a blank result into null. For example, "  Hi \n" becomes
            // "Hi", and "   " becomes null.
            val message = text.toString().trim().takeIf { it.isNotBlank() }
            if (close) {
                view?.let { view ->
                    val inputMethodManager = ContextCompat.getSystemService(
                        requireContext(),
                        InputMethodManager::class.java
                    )
                    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                // Only the closing path passes cardBackId; saveMessage gets the message alone.
                viewModel.saveMessageAndClose(cardBackId, message)
            } else {
                viewModel.saveMessage(message)
            }
        }
    }
}

/*
 * Shows the terms screen in one of two modes, chosen by a boolean argument. On initial launch the
 * user can tick the checkbox and proceed; otherwise the checkbox is disabled, the proceed button
 * is hidden and a back arrow is shown. User input goes to TermsViewModel, which sends state back
 * to render and also sends one-shot events to onEvent. An acceptance change either pops back to
 * HomeFragment or finishes the activity, and a loaded document opens TermsPdfFragment. onStart
 * logs the display and asks the view model to load.
 */
package hu.valnerio.sender.features.info.terms

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.navigation.BackHandler
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.getViewModelFromFactory
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logTacDisplayed
import hu.valnerio.sender.postcard.model.logTacLinkClicked
import hu.valnerio.sender.postcard.model.logTacProceedClicked
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R

/**
 * Screen showing the terms to be accepted.
 */
class TermsFragment : RainbowCakeFragment<TermsViewState, TermsViewModel>(), BackHandler {

    /**
     * Filled from the arguments in readInitialLaunch and false until then, so any code that reads
     * it must run after that call.
     */
    private var initialLaunch = false

    override fun getViewResource(): Int = R.layout.fragment_terms

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Has to run first, because the navigation, link and accept-control setup all branch on
        // initialLaunch.
        readInitialLaunch()

        setupNavigation()

        setupTermsLink()

        setupAcceptControls()
    }

    /**
     * The proceed button is enabled exactly when the state says the terms are accepted, so on
     * initial launch the user can only proceed after ticking the box.
     */
    override fun render(viewState: TermsViewState) {
        requireView().findViewById<CheckBox>(R.id.cbTermsAccept).isChecked = viewState.accepted
        requireView().findViewById<MaterialButton>(R.id.btnTermsProceed).isEnabled = viewState.accepted

        // The warning dialog appears only outside initial launch. It cannot be cancelled, so the
        // user must pick one of its two buttons.
        if (!initialLaunch && viewState.warningDialogNeeded) {
            MaterialDialog.Builder(requireContext()).run {
                title(R.string.terms_warning_dialog_title)
                content(R.string.terms_warning_dialog_content)
                positiveText(R.string.terms_warning_dialog_positive)
                // Confirming saves the acceptance as withdrawn (false).
                onPositive { _, _ ->
                    saveTermsAcceptance(false)
                }
                negativeText(R.string.terms_warning_dialog_negative)
                // Declining sets the accepted state back to true and does not save anything.
                onNegative { _, _ ->
                    setTermsAccepted(true)
                }
                cancelable(false)
            }.show()
        }
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            is TermsViewModel.AcceptanceChanged -> {
                // When the terms are accepted, the screens above HomeFragment are popped. When
                // they are not, the whole activity is finished. If no navigator is present, the
                // accepted branch does nothing.
                if (event.accepted) {
                    navigator?.popTo(HomeFragment::class)
                } else {
                    closeScreen()
                }
            }
            is TermsViewModel.DocumentLoaded -> {
                navigator?.navigateTo(TermsPdfFragment.newInstance(event.uri))
            }
        }
    }

    /**
     * Returns true only on initial launch, after exiting through the navigator, which consumes the
     * back press. Returning false leaves the back press to default handling.
     */
    override fun onBackPressed(): Boolean {
        return if (initialLaunch) {
            navigator?.exit()
            true
        } else {
            false
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun closeScreen() {
        requireActivity().finish()
    }

    /**
     * Runs on every start, so the display is logged and the load repeats each time the screen
     * becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        getAnalytics(this)?.logTacDisplayed()
        viewModel.load()
    }

    private fun readInitialLaunch() {
        initialLaunch = requireArguments().getBoolean(ARG_INITIAL_LAUNCH)
    }

    private fun setupNavigation() {
        // The back arrow is added only outside initial launch; on initial launch, back is handled
        // by onBackPressed.
        if (!initialLaunch) {
            requireView().findViewById<TintedToolbar>(R.id.toolbar).run {
                setNavigationIcon(R.drawable.ic_navigate_back)
                setNavigationOnClickListener {
                    this@TermsFragment.navigator?.popBack()
                }
            }
        }
    }

    private fun setupTermsLink() {
        requireView().findViewById<TextView>(R.id.tvTermsLink)
            .setOnClickListener {
                getAnalytics(this)?.logTacLinkClicked()
                viewModel.loadTermsDocument()
            }
    }

    private fun setupAcceptControls() {
        // On initial launch, each checkbox change immediately updates the view model state.
        if (initialLaunch) {
            requireView().findViewById<CheckBox>(R.id.cbTermsAccept)
                .setOnCheckedChangeListener { _, isChecked -> setTermsAccepted(isChecked) }
        } else {
            requireView().findViewById<CheckBox>(R.id.cbTermsAccept).isEnabled = false
        }

        if (initialLaunch) {
            requireView().findViewById<MaterialButton>(R.id.btnTermsProceed).setOnClickListener {
                getAnalytics(this)?.logTacProceedClicked()
                // Saves the checkbox's current value. render keeps that value in step with the
                // view state.
                saveTermsAcceptance(requireView().findViewById<CheckBox>(R.id.cbTermsAccept).isChecked)
            }
        } else {
            // GONE also removes the button from the layout, not just from sight.
            requireView().findViewById<MaterialButton>(R.id.btnTermsProceed).visibility = View.GONE
        }
    }

    private fun saveTermsAcceptance(accepted: Boolean) {
        viewModel.registerTermsAcceptanceChange(accepted)
    }

    private fun setTermsAccepted(accepted: Boolean) {
        viewModel.toggleAcceptance(accepted)
    }

    /**
     * Creates and initialises a [TermsViewModel] object
     */
    override fun provideViewModel(): TermsViewModel {
        return getViewModelFromFactory()
    }

    companion object {
        /**
         * Creates a new instance of [TermsFragment]
         */
        fun newInstance(initialLaunch: Boolean): TermsFragment {
            // Passing the flag in the arguments bundle lets it survive when the system recreates
            // the fragment.
            return TermsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_INITIAL_LAUNCH, initialLaunch)
                }
            }
        }

        private const val ARG_INITIAL_LAUNCH = "ARG_INITIAL_LAUNCH"
    }

}

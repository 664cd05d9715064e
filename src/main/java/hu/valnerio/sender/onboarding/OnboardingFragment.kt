/*
 * Runs a paged onboarding screen whose current page lives in the view model. Swiping fires
 * onPageSelected, which logs the change and calls selectStep; render then moves the pager to
 * selectedStep and shows proceed on the last step, skip elsewhere. Skip, proceed and back all
 * funnel into finishOnboarding, which asks the view model to register completion, and the view
 * model's OnboardingViewedEvent pops the screen when a navigator exists. Analytics calls are
 * skipped whenever getAnalytics returns null.
 */
package hu.valnerio.sender.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.navigation.BackHandler
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logOnboardingDisplayed
import hu.valnerio.sender.postcard.model.logOnboardingEnd
import hu.valnerio.sender.postcard.model.logOnboardingPageChanged
import hu.valnerio.sender.postcard.model.logOnboardingSkipClicked
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_onboarding.*

class OnboardingFragment : RainbowCakeFragment<OnboardingViewState, OnboardingViewModel>(), BackHandler {

    // Assigned in setupPager; its steps list decides which index render treats as the last step.
    lateinit var adapter: OnboardingAdapter

    override fun onStart() {
        super.onStart()
        // Logged on every start, so coming back to the screen after it stops logs the display
        // again.
        getAnalytics(this)?.logOnboardingDisplayed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButtons()
        setupPager()
    }

    // Obtains the view model through the factory provided by the application
    override fun provideViewModel(): OnboardingViewModel {
        // scope is always Default here, so the when below takes its first branch, keyed to this
        // fragment.
        val scope: ViewModelScope = ViewModelScope.Default
        // Throws when the application context is absent, is not a RainbowCakeApplication, or the chain yields
        // null.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            ViewModelScope.Default -> ViewModelProvider(this, factory).get(OnboardingViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, OnboardingViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(OnboardingViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), factory).get(key, OnboardingViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), factory).get(OnboardingViewModel::class.java)
                }
            }
        }
    }

    override fun render(viewState: OnboardingViewState) {
        // Keeps the pager on the view model's page, e.g. restoring page 2 after the view is
        // recreated.
        vpOnboardingSteps.currentItem = viewState.selectedStep
        pageIndicator.setViewPager(vpOnboardingSteps)
        // With four steps lastIndex is 3, so page 3 shows proceed and pages 0 to 2 show skip; an
        // empty adapter has lastIndex -1 and never shows proceed.
        if (viewState.selectedStep == (adapter.steps.lastIndex)) {
            showProceedButton()
        } else {
            showSkipButton()
        }
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            is OnboardingViewModel.OnboardingViewedEvent -> {
                // With a null navigator the screen stays open and, since finishing stays set,
                // further taps do nothing.
                navigator?.popBack()
            }
        }
    }

    // Returning true consumes the back press here, and back is logged as an end, not as a skip.
    override fun onBackPressed(): Boolean {
        getAnalytics(this)?.logOnboardingEnd()
        finishOnboarding()
        return true
    }

    override fun getViewResource(): Int = R.layout.fragment_onboarding

    private fun bindButtons() {
        btnSkip.setOnClickListener {
            // Logs the page the user left from, e.g. 1 when skipping on the second page.
            getAnalytics(this)?.logOnboardingSkipClicked(
                vpOnboardingSteps.currentItem
            )
            finishOnboarding()
        }

        btnProceed.setOnClickListener {
            getAnalytics(this)?.logOnboardingEnd()
            finishOnboarding()
        }
    }

    private fun setupPager() {
        // render reads adapter.steps, so this must run before any state is rendered, since the
        // lateinit field throws if read first.
        adapter = OnboardingAdapter(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
        vpOnboardingSteps.adapter = adapter
        vpOnboardingSteps.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {

            // Starts at 0, the pager's first page, so the first logged change is reported as
            // coming from page 0.
            private var previousPosition: Int = 0

            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageSelected(position: Int) {
                // Logged before previousPosition moves on, so going from page 1 to page 2 logs 1
                // then 2.
                getAnalytics(this@OnboardingFragment)?.logOnboardingPageChanged(previousPosition, position)
                previousPosition = position
                // The resulting state comes back through render, which sets the pager to this same
                // index.
                viewModel.selectStep(position)
            }

        })
    }

    private fun showProceedButton() {
        btnSkip.visibility = View.GONE
        btnProceed.visibility = View.VISIBLE
    }

    private fun showSkipButton() {
        btnSkip.visibility = View.VISIBLE
        btnProceed.visibility = View.GONE
    }

    // Set by the first skip, proceed or back, so later taps start no second finish.
    private var finishing = false

    private fun finishOnboarding() {
        if (finishing) return
        finishing = true
        // finishing is never cleared in this class, so one fragment instance sends this request at
        // most once.
        viewModel.registerOnboardingViewed()
    }
}

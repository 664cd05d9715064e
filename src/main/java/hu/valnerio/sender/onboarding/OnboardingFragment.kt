package hu.valnerio.sender.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logOnboardingDisplayed
import hu.valnerio.sender.postcard.model.logOnboardingEnd
import hu.valnerio.sender.postcard.model.logOnboardingPageChanged
import hu.valnerio.sender.postcard.model.logOnboardingSkipClicked
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_onboarding.*

class OnboardingFragment : g.a.a.e.d<OnboardingViewState, OnboardingViewModel>(), g.a.a.i.a {

    lateinit var adapter: OnboardingAdapter

    override fun W0() {
        super.W0()
        getAnalytics(this)?.logOnboardingDisplayed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButtons()
        setupPager()
    }

    // Obtains the view model through the factory provided by the application
    override fun Z1(): OnboardingViewModel {
        // scope is always f_2.b here, so the when below takes its first branch, keyed to this
        // fragment.
        val scope: g.a.a.e.f_2 = g.a.a.e.f_2.b
        // Throws when the application context is absent, is not a g.a.a.g.a, or the chain yields
        // null.
        val factory = (F()?.applicationContext as? g.a.a.g.a)?.a()?.c()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            g.a.a.e.f_2.b -> ViewModelProvider(this, factory).get(OnboardingViewModel::class.java)
            is g.a.a.e.f_2.c -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.a()
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, OnboardingViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(OnboardingViewModel::class.java)
                }
            }
            is g.a.a.e.f_2.a -> {
                val key = scope.a()
                if (key != null) {
                    ViewModelProvider(y1(), factory).get(key, OnboardingViewModel::class.java)
                } else {
                    ViewModelProvider(y1(), factory).get(OnboardingViewModel::class.java)
                }
            }
        }
    }

    override fun a2(viewState: OnboardingViewState) {
        vpOnboardingSteps.currentItem = viewState.selectedStep
        pageIndicator.setViewPager(vpOnboardingSteps)
        // Only the last page shows proceed, and every other page shows skip. With no steps,
        // lastIndex is -1.
        if (viewState.selectedStep == (adapter.steps.lastIndex)) {
            showProceedButton()
        } else {
            showSkipButton()
        }
    }

    override fun Y1(event: g.a.a.e.a) {
        when (event) {
            is OnboardingViewModel.OnboardingViewedEvent -> {
                g.a.a.i.f_2.c(this)?.b()
            }
        }
    }

    // Ends onboarding the same way the proceed button does, and returns true on every call.
    override fun q(): Boolean {
        getAnalytics(this)?.logOnboardingEnd()
        finishOnboarding()
        return true
    }

    override fun X1(): Int = R.layout.fragment_onboarding

    private fun bindButtons() {
        btnSkip.setOnClickListener {
            // Logs the step skip was pressed on, read from the pager's current item before
            // finishing.
            getAnalytics(this)?.logOnboardingSkipClicked(
                adapter.e(vpOnboardingSteps.currentItem)
            )
            finishOnboarding()
        }

        btnProceed.setOnClickListener {
            getAnalytics(this)?.logOnboardingEnd()
            finishOnboarding()
        }
    }

    private fun setupPager() {
        // a2 reads adapter.steps, so this must run before any state is rendered, since the
        // lateinit field throws if read first.
        adapter = OnboardingAdapter(ContextCompat.getColor(y1(), R.color.colorPrimary))
        vpOnboardingSteps.adapter = adapter
        vpOnboardingSteps.c(object: ViewPager.j_2 {

            // Starts at 0, so the first change is logged as coming from page 0.
            private var previousPosition: Int = 0

            override fun b(state: Int) { }

            override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun c(position: Int) {
                getAnalytics(this@OnboardingFragment)?.logOnboardingPageChanged(previousPosition, position)
                // Updated only after logging, so each event carries the old and new page.
                previousPosition = position
                W1().selectStep(position)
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

    private fun finishOnboarding() {
        W1().registerOnboardingViewed()
    }
}

package hu.valnerio.sender.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.m_2
import androidx.lifecycle.y
import hu.valnerio.sender.checkout.completion.CompletionFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.onboarding.OnboardingFragment
import hu.valnerio.sender.features.info.terms.TermsFragment
import hu.posta.kepeslap.R

class MainActivity : g.a.a.i.c<MainViewState, MainViewModel>(), m_2.g_2 {

    /**
     * True only for an ACTION_VIEW intent that carries the browsable category.
     */
    private fun Intent.isBrowsableViewIntent(): Boolean {
        return (categories?.contains(Intent.CATEGORY_BROWSABLE) == true
                && categories?.contains(Intent.CATEGORY_BROWSABLE) == true
                && action == Intent.ACTION_VIEW)
    }

    override fun L(event: g.a.a.e.a) {
        when (event) {
            is MainViewModel.InitEvent -> {
                S().d(HomeFragment())
                if (intent.isBrowsableViewIntent()) {
                    handleDeepLink(intent)
                }
                if (!event.termsAccepted) {
                    S().d(TermsFragment.newInstance(true))
                }
                if (!event.onboardingCompleted) {
                    S().d(OnboardingFragment())
                }
            }
        }
    }

    override fun N(viewState: MainViewState) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        p().e(this)
        // Runs only on a fresh start, so startup is not repeated when the activity is recreated,
        // for example after an orientation change.
        if (savedInstanceState == null) {
            K().initialize()
        }
    }

    override fun onDestroy() {
        p().N0(this)
        super.onDestroy()
    }

    /**
     * Handles a link that arrives while this activity already exists, since onCreate does not run
     * again for it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.isBrowsableViewIntent()) {
            handleDeepLink(intent)
        }
    }

    private fun handleDeepLink(intent: Intent) {
        val expectedUri = "example.senderapp://paymentdone?"
        val transactionId = intent.dataString?.substringAfter("${expectedUri}transactionid=")
        transactionId?.let { S().e(HomeFragment(), CompletionFragment.newInstance(it)) }
    }

    override fun M(): MainViewModel {
        // The factory comes from the Application. Any other Application type fails here with
        // IllegalStateException.
        val factory = (applicationContext as? g.a.a.g.a)?.a()?.c()
                ?: throw IllegalStateException("RainbowCakeActivity should not be used without an Application that inherits from RainbowCakeApplication")
        return y(this, factory).a(MainViewModel::class.java)
    }

    // Back stack changed: match the orientation to the current screen
    override fun e() {
        // Screens marked LandscapeState get sensor landscape and every other screen is locked to
        // portrait. The value is assigned only when it differs from the current request.
        if (S().c() is LandscapeState) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        } else {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }
}

/*
 * Hosts the app's fragment navigation and picks the start screens. On a fresh start it asks
 * MainViewModel to initialize, and the resulting InitEvent navigates to home. It then handles any
 * browsable deep link, then opens the terms and onboarding screens if either is still pending.
 * Later deep links arrive through onNewIntent and use the same handler. A back stack listener,
 * added in onCreate and removed in onDestroy, sets the orientation from whether the current
 * fragment implements LandscapeState.
 */
package hu.valnerio.sender.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.navigation.ActivityNavigator
import app.navigation.NavActivity
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeActivity
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import hu.valnerio.sender.checkout.completion.CompletionFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.onboarding.OnboardingFragment
import hu.valnerio.sender.features.info.terms.TermsFragment
import hu.posta.kepeslap.R

class MainActivity : RainbowCakeActivity<MainViewState, MainViewModel>(), NavActivity,
    FragmentManager.OnBackStackChangedListener {

    override val navHost by lazy { ActivityNavigator(this, 0, 0, 0, 0) }

    /**
     * True only when the intent is ACTION_VIEW and carries CATEGORY_BROWSABLE; a null category set
     * gives false.
     */
    private fun Intent.isBrowsableViewIntent(): Boolean {
        return (categories?.contains(Intent.CATEGORY_BROWSABLE) == true
                && action == Intent.ACTION_VIEW)
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            is MainViewModel.InitEvent -> {
                navHost.navigateTo(HomeFragment())
                if (intent.isBrowsableViewIntent()) {
                    handleDeepLink(intent)
                }
                if (!event.termsAccepted) {
                    navHost.navigateTo(TermsFragment.newInstance(true))
                }
                if (!event.onboardingCompleted) {
                    navHost.navigateTo(OnboardingFragment())
                }
            }
        }
    }

    override fun render(viewState: MainViewState) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views created from here on use it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        supportFragmentManager.addOnBackStackChangedListener(this)
        // Runs only on a fresh start. After recreation, such as an orientation change, the
        // restored back stack is kept and initialization is not repeated.
        if (savedInstanceState == null) {
            viewModel.initialize()
        }
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is passed on directly, because the activity's intent property still holds
        // the launch intent.
        if (intent.isBrowsableViewIntent()) {
            handleDeepLink(intent)
        }
    }

    private fun handleDeepLink(intent: Intent) {
        val expectedUri = "example.senderapp://paymentdone?"
        val transactionId = intent.dataString?.substringAfter("${expectedUri}transactionid=", "")?.ifEmpty { null }
        transactionId?.let { navHost.replaceAll(HomeFragment(), CompletionFragment.newInstance(it)) }
    }

    override fun onBackPressed() = navHost.handleBack()

    override fun provideViewModel(): MainViewModel {
        val factory = (applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
                ?: throw IllegalStateException("RainbowCakeActivity should not be used without an Application that inherits from RainbowCakeApplication")
        return ViewModelProvider(this, factory).get(MainViewModel::class.java)
    }

    // Back stack changed: match the orientation to the current screen
    override fun onBackStackChanged() {
        if (navHost.currentFragment() is LandscapeState) {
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

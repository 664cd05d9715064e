package hu.valnerio.sender.factory.token

import android.os.Bundle
import android.view.View
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.getViewModelFromFactory
import co.zsmb.rainbowcake.navigation.BackPressAware
import co.zsmb.rainbowcake.navigation.navigator
import com.google.android.material.button.MaterialButton
import hu.valnerio.sender.cart.CartFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.tracking.analytics.getAnalytics
import hu.valnerio.sender.tracking.analytics.logContinueShoppingCreatePostcard
import hu.valnerio.sender.tracking.analytics.logContinueShoppingDisplayed
import hu.valnerio.sender.tracking.analytics.logContinueShoppingProceedToCart
import hu.posta.kepeslap.R

class KeepShoppingFragment : RainbowCakeFragment<KeepShoppingViewState, KeepShoppingViewModel>(), BackPressAware {

    override fun getViewResource() = R.layout.fragment_keep_shopping

    override fun provideViewModel(): KeepShoppingViewModel = getViewModelFromFactory()

    override fun render(viewState: KeepShoppingViewState) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setButtonListeners()
    }

    /**
     * Back skips the default single-step pop and returns straight to HomeFragment; returning true
     * marks the press as handled.
     */
    override fun onBackPressed(): Boolean {
        navigator?.popUntil(HomeFragment::class)
        return true
    }

    override fun onStart() {
        super.onStart()
        // Logged in onStart, so the display event fires again each time the screen comes back to
        // the foreground.
        getAnalytics()?.logContinueShoppingDisplayed()
    }

    private fun setButtonListeners() {
        requireView().findViewById<MaterialButton>(R.id.btnCreatePostcard).setOnClickListener {
            getAnalytics()?.logContinueShoppingCreatePostcard()
            navigator?.popUntil(HomeFragment::class)
        }
        requireView().findViewById<MaterialButton>(R.id.btnProceedToCart).setOnClickListener {
            getAnalytics()?.logContinueShoppingProceedToCart()
            // Rebuilds the stack as Home then Cart, so leaving the cart returns to Home rather
            // than to this screen.
            navigator?.replaceHierarchy(HomeFragment(), CartFragment())
        }
    }
}

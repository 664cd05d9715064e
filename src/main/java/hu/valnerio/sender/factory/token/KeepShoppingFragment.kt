/*
 * Screen with two choices and no rendered state. Create postcard pops back to HomeFragment.
 * Proceed to cart hands a new HomeFragment and CartFragment to replaceAll. Back also pops to
 * HomeFragment, but logs no analytics event. Each onStart logs that the screen was displayed.
 */
package hu.valnerio.sender.factory.token

import android.os.Bundle
import android.view.View
import app.navigation.BackHandler
import app.navigation.navigator
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.getViewModelFromFactory
import com.google.android.material.button.MaterialButton
import hu.valnerio.sender.cart.CartFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logContinueShoppingCreatePostcard
import hu.valnerio.sender.postcard.model.logContinueShoppingDisplayed
import hu.valnerio.sender.postcard.model.logContinueShoppingProceedToCart
import hu.posta.kepeslap.R

class KeepShoppingFragment : RainbowCakeFragment<KeepShoppingViewState, KeepShoppingViewModel>(), BackHandler {

    override fun getViewResource() = R.layout.fragment_keep_shopping

    override fun provideViewModel(): KeepShoppingViewModel = getViewModelFromFactory()

    /**
     * Left empty because KeepShoppingViewState has no fields to show.
     */
    override fun render(viewState: KeepShoppingViewState) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setButtonListeners()
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as handled, after popping to HomeFragment.
        navigator?.popTo(HomeFragment::class)
        return true
    }

    override fun onStart() {
        super.onStart()
        getAnalytics()?.logContinueShoppingDisplayed()
    }

    private fun setButtonListeners() {
        requireView().findViewById<MaterialButton>(R.id.btnCreatePostcard).setOnClickListener {
            getAnalytics()?.logContinueShoppingCreatePostcard()
            navigator?.popTo(HomeFragment::class)
        }
        requireView().findViewById<MaterialButton>(R.id.btnProceedToCart).setOnClickListener {
            getAnalytics()?.logContinueShoppingProceedToCart()
            // Passes HomeFragment first and CartFragment second to the navigator's replaceAll.
            navigator?.replaceAll(HomeFragment(), CartFragment())
        }
    }
}

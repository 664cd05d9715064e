/*
 * Drives the home screen by turning each HomeState from HomeViewModel into view changes and each
 * one-shot event into navigation or a dialog. On the first loaded state, the drafts, custom and
 * occasion cards are revealed with an animation, and the toolbar cart icon is updated on every
 * loaded state. onViewCreated wires the toolbar, drawer, promo pager and card buttons once per
 * view. onStart logs the display and calls viewModel.load() on every start, so the state is
 * refreshed whenever the screen comes back. All navigation goes through the nullable navigator,
 * and a back press closes an open drawer before anything else.
 */
package hu.valnerio.sender.home

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.navigation.BackHandler
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.afollestad.materialdialogs.MaterialDialog
import hu.valnerio.sender.features.cards.SentCardsFragment
import hu.valnerio.sender.cart.CartFragment
import hu.valnerio.sender.drafts.DraftsFragment
import hu.valnerio.sender.editing.config.ConfigFragment
import hu.valnerio.sender.database.OccasionFragment
import hu.valnerio.sender.aboutus.AboutUsFragment
import hu.valnerio.sender.info.contact.CustomerServiceFragment
import hu.valnerio.sender.faq.FaqFragment
import hu.valnerio.sender.features.info.terms.TermsFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logHomeCartClicked
import hu.valnerio.sender.postcard.model.logHomeDisplayed
import hu.valnerio.sender.postcard.model.logHomeDraftsClicked
import hu.valnerio.sender.postcard.model.logHomeEditorClicked
import hu.valnerio.sender.postcard.model.logHomeMenuClicked
import hu.valnerio.sender.postcard.model.logHomeOccasionCardClicked
import hu.valnerio.sender.postcard.model.logHomePromoSliderChanged
import hu.valnerio.sender.postcard.model.logMenuCustomerServiceClicked
import hu.valnerio.sender.postcard.model.logMenuDisplayed
import hu.valnerio.sender.postcard.model.logMenuDraftsClicked
import hu.valnerio.sender.postcard.model.logMenuFaqClicked
import hu.valnerio.sender.postcard.model.logMenuSentClicked
import hu.valnerio.sender.postcard.model.logMenuTacClicked
import hu.valnerio.sender.util.spans.StoreOpener
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : RainbowCakeFragment<HomeState, HomeViewModel>(), BackHandler {

    // EmptyState draws nothing, so the screen keeps whatever an earlier state rendered.
    override fun render(viewState: HomeState) {
        when (viewState) {
            is HomeLoadedState -> renderContentState(viewState)
            is HomeForceUpdateState -> showForceUpdateDialog(viewState.message)
            EmptyState -> Unit
        }
    }

    private fun renderContentState(viewState: HomeLoadedState) {
        // A null hasDrafts leaves the cards untouched, so only the cart icon below is updated.
        if (viewState.hasDrafts != null) {
            // hasDrafts is known to be non-null here, and the comparison turns the nullable
            // Boolean into a plain one.
            val showDrafts = viewState.hasDrafts == true
            // A GONE cardCustom marks the first content render: all three cards appear with slide
            // and fade. Later renders only toggle the drafts card, using a bounds animation.
            if (cardCustom.visibility == View.GONE) {
                val set = TransitionSet()
                val slide = Slide(Gravity.START).apply {
                    setDuration(300)
                    setInterpolator(DecelerateInterpolator())
                }
                set.addTransition(slide)
                val fade = Fade().apply {
                    setDuration(300)
                    // The fade waits 100 ms and lasts 300 ms, so it ends at 400 ms while the slide
                    // ends at 300 ms.
                    setStartDelay(100)
                    setInterpolator(AccelerateInterpolator())
                }
                set.addTransition(fade)
                // With ORDERING_TOGETHER both transitions start at once, and only the start delay
                // staggers the fade.
                set.setOrdering(TransitionSet.ORDERING_TOGETHER)
                // Must come before the visibility changes: the transition records the current
                // layout and animates to the values set below. Set afterwards, the cards would
                // snap into place.
                TransitionManager.beginDelayedTransition(constraintLayout, set)
                cardDrafts.visibility = if (showDrafts) View.VISIBLE else View.GONE
                cardCustom.visibility = View.VISIBLE
                cardOccasion.visibility = View.VISIBLE
            } else {
                val set = TransitionSet()
                // ChangeBounds moves the remaining cards as the drafts card appears or disappears,
                // rather than jumping them.
                val changeBounds = ChangeBounds().apply {
                    setDuration(300)
                }
                set.addTransition(changeBounds)
                TransitionManager.beginDelayedTransition(constraintLayout, set)
                cardDrafts.visibility = if (showDrafts) View.VISIBLE else View.GONE
            }
        }

        // Relies on setupToolbar having inflated menu_home. If no item has that id, the ?. below
        // skips the icon update.
        val cartItem = toolbar.menu.children.firstOrNull { it.itemId == R.id.action_cart }
        // The dot icon is shown only when the cart is not empty.
        cartItem?.setIcon(if (viewState.cartEmpty) R.drawable.ic_menu_cart else R.drawable.ic_menu_cart_dot)
    }

    // Each card button logs its analytics event before acting.
    private fun bindClickListeners() {
        btnDrafts.setOnClickListener {
            getAnalytics()?.logHomeDraftsClicked()
            // When navigator is null, the click only logs analytics and navigates nowhere.
            navigator?.navigateTo(DraftsFragment())
        }
        btnCustom.setOnClickListener {
            getAnalytics()?.logHomeEditorClicked()
            // The new card's id comes back as a CardCreatedEvent, handled in onEvent.
            viewModel.createNewPostCard()
        }
        btnOccasion.setOnClickListener {
            getAnalytics()?.logHomeOccasionCardClicked()
            navigator?.navigateTo(OccasionFragment())
        }
    }

    private fun setupNavigationDrawer() {
        // The drawer is closed for every selected item, before any navigation.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            drawerLayout.closeDrawer(GravityCompat.START)
            when (menuItem.itemId) {
                R.id.action_about_us -> {
                    getAnalytics()?.logMenuDisplayed()
                    navigator?.navigateTo(AboutUsFragment())
                }
                R.id.action_customer_service -> {
                    getAnalytics()?.logMenuCustomerServiceClicked()
                    navigator?.navigateTo(CustomerServiceFragment())
                }
                R.id.action_faq -> {
                    getAnalytics()?.logMenuFaqClicked()
                    navigator?.navigateTo(FaqFragment())
                }
                R.id.action_drafts -> {
                    getAnalytics()?.logMenuDraftsClicked()
                    navigator?.navigateTo(DraftsFragment())
                }
                R.id.action_sent_cards -> {
                    getAnalytics()?.logMenuSentClicked()
                    navigator?.navigateTo(SentCardsFragment())
                }
                R.id.action_terms -> {
                    getAnalytics()?.logMenuTacClicked()
                    navigator?.navigateTo(TermsFragment.newInstance(false))
                }
            }
            // Returning true marks the item as handled, including ids that match no branch.
            true
        }
    }

    private fun setupPromoPager() {
        promoPager.adapter = PromoPagerAdapter()
        promoPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Starts at 0 because ViewPager starts on page 0. For example, swiping 0→1 and then
            // 1→2 logs (0, 1) and then (1, 2).
            var previousPosition = 0

            override fun onPageSelected(position: Int) {
                getAnalytics()?.logHomePromoSliderChanged(previousPosition, position)
                previousPosition = position
            }
        })
    }

    private fun setupToolbar() {
        // Logs the menu click, opens the drawer, then logs that the menu was displayed.
        toolbar.setNavigationOnClickListener {
            getAnalytics()?.logHomeMenuClicked()
            drawerLayout.openDrawer(GravityCompat.START)
            getAnalytics()?.logMenuDisplayed()
        }
        // inflateMenu adds items to the current menu, so it runs once per view, from
        // onViewCreated.
        toolbar.inflateMenu(R.menu.menu_home)
        toolbar.setOnMenuItemClickListener {
            // Only action_cart is handled. Any other item id throws IllegalArgumentException, so a
            // new menu_home item needs its own branch here.
            when (it.itemId) {
                R.id.action_cart -> {
                    getAnalytics()?.logHomeCartClicked()
                    navigator?.navigateTo(CartFragment())
                }
                else -> throw IllegalArgumentException("Unhandled menu item in HomeFragment")
            }
            // Returning true consumes the click.
            true
        }
    }

    private fun showForceUpdateDialog(message: String) {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.version_check_force_update_title)
            content(message)
            positiveText(R.string.version_check_force_update_button_update)
            onPositive { _, _ ->
                StoreOpener.open(this@HomeFragment)
            }
            negativeText(R.string.version_check_force_update_button_exit)
            onNegative { _, _ ->
                requireActivity().finish()
            }
            // With autoDismiss off, pressing update does not close the dialog. With cancelable
            // off, back and outside taps are ignored. The exit button, which finishes the
            // activity, is the only way out.
            autoDismiss(false)
            cancelable(false)
            show()
        }
    }

    // Unlike the force dialog, autoDismiss keeps its default here, so either button closes the
    // dialog and "not now" simply dismisses it.
    private fun showSoftUpdateDialog(message: String) {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.version_check_soft_update_title)
            content(message)
            positiveText(R.string.version_check_soft_update_button_update)
            onPositive { _, _ ->
                StoreOpener.open(this@HomeFragment)
            }
            negativeText(R.string.version_check_soft_update_button_not_now)
            cancelable(false)
            show()
        }

        // The flag is set when the dialog is shown, whatever the user later picks. It lives in the
        // companion object, so the prompt appears at most once per process across all HomeFragment
        // instances.
        softUpdateShown = true
    }

    //region LIFECYCLE

    override fun onStart() {
        super.onStart()
        getAnalytics()?.logHomeDisplayed()
        // Called on every start, so returning from other screens reloads the drafts and cart
        // state.
        viewModel.load()
    }

    override fun onBackPressed(): Boolean {
        // True tells the caller the back press was consumed by closing the drawer. False leaves
        // the back press to the caller.
        return if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            true
        } else {
            false
        }
    }

    // Builds the view model with the factory provided by the application's component
    override fun provideViewModel(): HomeViewModel {
        // The scope is fixed to Default, so the view model is scoped to this fragment.
        val scope: ViewModelScope = ViewModelScope.Default
        // Throws unless the Application implements RainbowCakeApplication and supplies a factory.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        // ViewModelProvider(this, factory) ties the view model to this fragment, so the same
        // instance is returned across configuration changes.
        return when (scope) {
            ViewModelScope.Default -> ViewModelProvider(this, factory).get(HomeViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                // Fails when the fragment has no parent, since a parent-scoped view model needs
                // one to hold it.
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                // A key lets several HomeViewModel instances share one owner. Without a key,
                // ViewModelProvider keys by class, so the owner holds one shared instance.
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, HomeViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(HomeViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                // The activity-scoped branch uses the same key rule, but with the hosting activity
                // as the owner.
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), factory).get(key, HomeViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), factory).get(HomeViewModel::class.java)
                }
            }
        }
    }

    // RainbowCakeFragment inflates this layout, so the synthetic view references below resolve
    // against fragment_home.
    override fun getViewResource() = R.layout.fragment_home

    //endregion

    //region VIEW CREATED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupToolbar inflates the menu that renderContentState later searches for the cart item.
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupNavigationDrawer()
        setupPromoPager()
        bindClickListeners()
    }

    // CardCreatedEvent opens the config screen for the new card's id. SoftUpdateEvent shows its
    // dialog only while softUpdateShown is still false. Other events are ignored.
    override fun onEvent(event: OneShotEvent) {
        when (event) {
            is HomeViewModel.CardCreatedEvent -> navigator?.navigateTo(ConfigFragment.newInstance(event.cardId))
            is HomeViewModel.SoftUpdateEvent -> if (!softUpdateShown) showSoftUpdateDialog(event.message)
        }
    }

    //endregion

    companion object {
        /**
         * Companion storage makes this one flag per process, shared by all instances and kept when
         * the fragment is recreated.
         */
        private var softUpdateShown = false
    }
}

/*
 * Drives the home screen. load reads the cart and drafts status and publishes a HomeLoadedState,
 * then checks for an app update. That check may replace the state with a forced-update or empty
 * state, or post a soft-update event. createNewPostCard asks the presenter for a new card and
 * posts its id as a one-shot event.
 */
package hu.valnerio.sender.home

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.versioncheck.VersionCheckingPresenter
import hu.valnerio.sender.network.result.PresentationError
import hu.valnerio.sender.network.result.PresentationSuccess

/**
 * Starts in HomeLoadedState with its defaults, so hasDrafts is null and cartEmpty is true until load
 * sets a state.
 */
class HomeViewModel(
    private val homePresenter: HomePresenter
) : RainbowCakeViewModel<HomeState>(HomeLoadedState()) {

    fun createNewPostCard() {
        execute {
            val cardId = homePresenter.createNewPostCard()
            postEvent(
                CardCreatedEvent(cardId)
            )
        }
    }


    fun load() {
        execute {
            val cartIsEmpty = homePresenter.isCartEmpty()
            val hasDrafts = homePresenter.doesUserHaveDrafts()

            // The loaded state is set before the update check runs, so the screen shows drafts and
            // cart data even while that check is pending.
            viewState = HomeLoadedState(hasDrafts, cartIsEmpty)

            // A mandatory update replaces the loaded state. An optional update keeps it and only
            // posts an event. An error or an unknown result swaps it for EmptyState.
            when (val result = homePresenter.getAppUpdateStatus()) {
                is PresentationSuccess -> when (result.result) {
                    is VersionCheckingPresenter.MandatoryUpdate -> {
                        viewState = HomeForceUpdateState(result.result.message)
                    }
                    is VersionCheckingPresenter.OptionalUpdate -> {
                        postEvent(SoftUpdateEvent(result.result.message))
                    }
                    is VersionCheckingPresenter.NoUpdate -> {
                        // Leaves the loaded state set above in place.
                        return@execute
                    }
                    else -> viewState = EmptyState
                }
                is PresentationError -> viewState = EmptyState
            }
        }
    }

    class CardCreatedEvent(val cardId: Long) : OneShotEvent

    class SoftUpdateEvent(val message: String) : OneShotEvent
}

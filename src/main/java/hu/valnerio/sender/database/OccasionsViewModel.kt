/*
 * load fills the cards, selectCard stores an index, and createCard drafts from the selected card
 * and posts the new id as a one-shot event.
 */
package hu.valnerio.sender.database

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class OccasionsViewModel(private val occasionsPresenter: OccasionsPresenter) : RainbowCakeViewModel<OccasionsViewState>(OccasionsViewState()) {

	class CreateCardResult(val cardId: Long) : OneShotEvent

	fun load() = execute {
		val occasionCards = occasionsPresenter.getOccasionCards()
		// Replacing the whole state also clears any selection.
		viewState = OccasionsViewState(cards = occasionCards)
	}

	fun createCard() = execute {
		// Needs an earlier selectCard with an index inside cards, or this throws.
		val selectedCardId = viewState.cards[viewState.selectedIndex!!].id
		val newCardId = occasionsPresenter.createNewCard(selectedCardId)
		postEvent(CreateCardResult(newCardId))
	}

	fun selectCard(index: Int) {
		viewState = viewState.copy(selectedIndex = index)
	}
}

package hu.valnerio.sender.database

import app.result.e_2

class OccasionsViewModel(private val occasionsPresenter: OccasionsPresenter) : e_2<OccasionsViewState>(OccasionsViewState()) {

	class CreateCardResult(val cardId: Long) : g.a.a.e.a

	fun load() = k {
		val occasionCards = occasionsPresenter.getOccasionCards()
		s(OccasionsViewState(cards = occasionCards))
	}

	fun createCard() = k {
		// Throws unless selectCard ran first; the index is not range-checked, so it must lie
		// within cards.
		val selectedCard = q().cards[q().selectedIndex!!].id
		val newCardId = occasionsPresenter.createNewCard(selectedCard)
		r(CreateCardResult(newCardId))
	}

	fun selectCard(index: Int) = s(q().copy(selectedIndex = index))
}

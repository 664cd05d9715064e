/*
 * Screen state: the loaded cards and the selected index, which is null until a card is picked.
 */
package hu.valnerio.sender.database

data class OccasionsViewState(val cards: List<OccasionsPresenter.OccasionCard> = emptyList(), val selectedIndex: Int? = null)

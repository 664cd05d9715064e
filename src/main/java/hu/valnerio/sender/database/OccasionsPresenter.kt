/*
 * Loads occasion cards on the IO context, adds a landscape flag to each and keeps only those named
 * in cardNames, one per name in list order; createNewCard builds a draft from a chosen card's id.
 */
package hu.valnerio.sender.database

import android.net.Uri
import hu.valnerio.sender.factory.CardInteractor
import hu.valnerio.sender.factory.CartUseCase
import co.zsmb.rainbowcake.withIOContext

class OccasionsPresenter(private val configInteractor: CardInteractor, private val postcardInteractor: CartUseCase) {

	/**
	 * Sets both which cards are shown and their order; a name must match occasionCardName exactly,
	 * case included.
	 */
	private val cardNames = listOf("farsang-1", "farsang-2", "farsang-3", "valentin", "Nonap", "kellemes husveti unnepeket", "happy easter", "boldog szulinapot (rozsaszin alap)", "boldog szulinapot (kek alap)", "happy birthday", "anyak-napja", "boldog anyak napjat", "sok szeretettel", "ket sziv alul", "friends forever", "gratulalunk (kek)", "hello (nyari)", "nyari palmafas", "nyari Balaton", "oszi leveles", "fesztival also kek jelkepsor", "allo kifuto")

	suspend fun createNewCard(occasionCardId: Long) = withIOContext { postcardInteractor.createOccasionDraft(occasionCardId) }

	/**
	 * Throws if a card's id is null or a listed name has no card; when several cards share a name,
	 * the first one found is kept.
	 */
	suspend fun getOccasionCards(): List<OccasionCard> = withIOContext {
		val allCards = configInteractor.getOccasionCards().map { OccasionCard(it.id!!, it.occasionCardName, it.previewImage, postcardInteractor.isLandscape(it)) }
		val uniqueCards = allCards.filter { cardNames.contains(it.occasionCardName) }
		// One card per name, in the order of cardNames
		cardNames.map { occasionName -> uniqueCards.find { it.occasionCardName == occasionName }!! }
	}

	data class OccasionCard(val id: Long, val occasionCardName: String, val previewUri: Uri, val isLandscape: Boolean)
}

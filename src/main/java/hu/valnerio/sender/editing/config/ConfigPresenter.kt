package hu.valnerio.sender.editing.config

import android.net.Uri
import core.concurrency.dispatch.DispatcherProvider
import hu.valnerio.sender.factory.CardInteractor
import hu.valnerio.sender.factory.CartUseCase
import kotlinx.coroutines.withContext

/**
 * Every read and write goes through DispatcherProvider.io(), so callers can invoke these from the
 * main thread without blocking it.
 */
class ConfigPresenter(
    private val configInteractor: CardInteractor,
    private val postcardInteractor: CartUseCase
) {

    suspend fun checkIfOccasionCard(cardId: Long) = withContext(DispatcherProvider.io()) {
        postcardInteractor.hasCard(cardId)
    }

    suspend fun removeCardIfNoImagesArePresent(cardId: Long) {
        withContext(DispatcherProvider.io()) { postcardInteractor.ensureCardVisible(cardId) }
    }

    suspend fun createImagesForCardIfMissing(cardId: Long) {
        withContext(DispatcherProvider.io()) { configInteractor.removeCardIfUnused(cardId) }
    }

    suspend fun getLayoutByCardId(cardId: Long): ConfigLayout = withContext(DispatcherProvider.io()) {
        with(configInteractor.getCardTemplate(cardId)) {
            // id!! throws NullPointerException when the template has no id; the rest of the layout
            // is copied as is.
            ConfigLayout(id!!, name, icon, previewImage, requiresBgColor)
        }
    }

    suspend fun getLayoutOptions(): List<ConfigLayout> = withContext(DispatcherProvider.io()) {
        // One id-less template fails the whole list, not just that entry; an empty source gives an
        // empty list.
        configInteractor.getCardTemplates().map {
            ConfigLayout(it.id!!, it.name, it.icon, it.previewImage, it.requiresBgColor)
        }
    }

    suspend fun getBgColorOptions(): List<ConfigBackground> = withContext(DispatcherProvider.io()) {
        // The color may stay null, but the id must not.
        configInteractor.getCards().map { ConfigBackground(it.id!!, it.color) }
    }

    suspend fun getSizeOptions(): List<ConfigSize> = withContext(DispatcherProvider.io()) {
        configInteractor.getCardInfos().map {
            ConfigSize(it.id!!, it.icon, it.name, it.description)
        }
    }

    suspend fun getCardConfigByCardId(cardId: Long) = withContext(DispatcherProvider.io()) {
        configInteractor.getCardConfig(cardId)
    }

    data class ConfigLayout(
        val id: Long,
        val name: String,
        val icon: Uri,
        val previewImage: Uri,
        val requiresBgColor: Boolean
    )

    data class ConfigBackground(val id: Long, val color: Int?)

    data class ConfigSize(
        val id: Long,
        val icon: Uri,
        val name: String,
        val description: String
    )

    suspend fun saveLayoutForCard(cardId: Long, layoutId: Long) {
        withContext(DispatcherProvider.io()) { configInteractor.setCardConfig(cardId, layoutId) }
    }

    suspend fun saveBgColorForCard(cardId: Long, bgColorId: Long) {
        // The chosen background id is passed to updateCardLayout.
        withContext(DispatcherProvider.io()) { configInteractor.updateCardLayout(cardId, bgColorId) }
    }

    suspend fun saveSizeForCard(cardId: Long, sizeId: Long) {
        withContext(DispatcherProvider.io()) { configInteractor.setCardOrder(cardId, sizeId) }
    }
}

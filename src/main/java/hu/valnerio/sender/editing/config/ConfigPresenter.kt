/*
 * Exposes card configuration to the editing screen, running every interactor call inside
 * withIOContext so these suspend functions do their work on the IO dispatcher. Read methods map
 * interactor models into the nested ConfigLayout, ConfigBackground and ConfigSize classes, while
 * save methods pass card and option ids straight through. configInteractor handles layouts,
 * backgrounds, sizes and frames, and postcardInteractor handles occasion checks and card removal.
 */
package hu.valnerio.sender.editing.config

import android.net.Uri
import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.factory.CardInteractor
import hu.valnerio.sender.factory.CartUseCase

class ConfigPresenter(
    private val configInteractor: CardInteractor,
    private val postcardInteractor: CartUseCase
) {

    suspend fun checkIfOccasionCard(cardId: Long) = withIOContext {
        postcardInteractor.isOccasionCard(cardId)
    }

    suspend fun removeCardIfNoImagesArePresent(cardId: Long) {
        withIOContext { postcardInteractor.removeCardIfNoImages(cardId) }
    }

    suspend fun createImagesForCardIfMissing(cardId: Long) {
        withIOContext { configInteractor.createFramesIfMissing(cardId) }
    }

    suspend fun getLayoutByCardId(cardId: Long): ConfigLayout = withIOContext {
        with(configInteractor.getLayout(cardId)) {
            // The !! on id throws a NullPointerException when the returned layout has a null id,
            // and the list mappers below treat ids the same way.
            ConfigLayout(id!!, name, icon, previewImage, requiresBgColor)
        }
    }

    suspend fun getLayoutOptions(): List<ConfigLayout> = withIOContext {
        configInteractor.getLayouts().map {
            ConfigLayout(it.id!!, it.name, it.icon, it.previewImage, it.requiresBgColor)
        }
    }

    suspend fun getBgColorOptions(): List<ConfigBackground> = withIOContext {
        configInteractor.getBackgroundColors().map { ConfigBackground(it.id!!, it.color) }
    }

    suspend fun getSizeOptions(): List<ConfigSize> = withIOContext {
        configInteractor.getSizes().map {
            ConfigSize(it.id!!, it.icon, it.name, it.description)
        }
    }

    /**
     * Unlike the option getters, this returns the interactor's card config unmapped.
     */
    suspend fun getCardConfigByCardId(cardId: Long) = withIOContext {
        configInteractor.getCardConfig(cardId)
    }

    data class ConfigLayout(
        val id: Long,
        val name: String,
        val icon: Uri,
        val previewImage: Uri,
        val requiresBgColor: Boolean
    )

    /**
     * color stays nullable, copied as-is from the interactor's background entry.
     */
    data class ConfigBackground(val id: Long, val color: Int?)

    data class ConfigSize(
        val id: Long,
        val icon: Uri,
        val name: String,
        val description: String
    )

    suspend fun saveLayoutForCard(cardId: Long, layoutId: Long) {
        withIOContext { configInteractor.setLayout(cardId, layoutId) }
    }

    suspend fun saveBgColorForCard(cardId: Long, bgColorId: Long) {
        withIOContext { configInteractor.setBackgroundColor(cardId, bgColorId) }
    }

    suspend fun saveSizeForCard(cardId: Long, sizeId: Long) {
        withIOContext { configInteractor.setSize(cardId, sizeId) }
    }
}

/*
 * Edits a postcard's size, layout and background color through ConfigPresenter, keeping the option
 * lists and selected positions in ConfigViewState. load turns the stored ids into list positions.
 * Each setter saves an id through the presenter and then records the position. A layout change
 * also rebuilds the background list, because layouts that require a background color hide its
 * first option, and it shifts the selected background position to match. The navigation methods
 * finish their presenter work before posting a one-shot event.
 */
package hu.valnerio.sender.editing.config

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import app.logging.Logger
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigBackground as BackgroundOption
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigLayout as LayoutOption
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigSize as SizeOption
import hu.valnerio.sender.postcard.model.PostcardKind

class ConfigViewModel(
    private val presenter: ConfigPresenter
) : RainbowCakeViewModel<ConfigViewState>(ConfigViewState()) {

    /**
     * Starts as the CUSTOM kind value and is replaced in load by the presenter's occasion check.
     */
    var mode: String = PostcardKind.CUSTOM.value
        private set

    fun navigateBack(cardId: Long) {
        // The removal finishes before NavigateBack is posted in the same block, so the event
        // always follows it.
        execute {
            presenter.removeCardIfNoImagesArePresent(cardId)
            postEvent(NavigateBack)
        }
    }

    fun proceedToPicker(cardId: Long) {
        // Missing images are created before PickerOpened is posted with the same card id.
        execute {
            presenter.createImagesForCardIfMissing(cardId)
            postEvent(PickerOpened(cardId))
        }
    }

    /**
     * Only the option's id is saved; position indexes the list currently shown, which may lack the
     * first option.
     */
    fun setSelectedBgColor(cardId: Long, selectedBackground: BackgroundOption, position: Int) {
        execute {
            presenter.saveBgColorForCard(cardId, selectedBackground.id)
            viewState = viewState.copy(selectedBgColorPosition = position)
        }
    }

    fun setSelectedLayout(cardId: Long, selectedLayout: LayoutOption, position: Int) {
        execute {
            val oldLayout = presenter.getLayoutByCardId(cardId)
            // Picking the current layout returns early, so nothing is saved and the background
            // position is not shifted again.
            if (oldLayout.id == selectedLayout.id) {
                return@execute
            }

            val newState = updateLayoutAndBgColor(cardId, selectedLayout, position, oldLayout)
            // A tab opened while the layout was saved stays open.
            viewState = newState.copy(selectedTab = viewState.selectedTab)
        }
    }

    fun setSelectedSize(cardId: Long, selectedSize: SizeOption, position: Int) {
        execute {
            presenter.saveSizeForCard(cardId, selectedSize.id)
            viewState = viewState.copy(selectedSizePosition = position)
        }
    }

    /**
     * Runs directly rather than inside execute, so the tab updates at once.
     */
    fun selectTab(selectedTab: Int) {
        viewState = viewState.copy(selectedTab = selectedTab)
    }

    private suspend fun updateLayoutAndBgColor(
        cardId: Long,
        selectedLayout: LayoutOption,
        layoutPosition: Int,
        oldLayout: LayoutOption
    ): ConfigViewState {
        // The result is built from this snapshot taken before the suspending save, and it replaces
        // the whole state but its tab when assigned.
        val oldState = viewState
        presenter.saveLayoutForCard(cardId, selectedLayout.id)

        var newState = oldState.copy(selectedLayoutPosition = layoutPosition)
        val bgColorPosition = newState.selectedBgColorPosition
        val bgColorItems = presenter.getBgColorOptions()
        newState = if (selectedLayout.requiresBgColor) {
            newState.copy(bgColorItems = bgColorItems.drop(1))
        } else {
            newState.copy(bgColorItems = bgColorItems)
        }

        // This check comes after the layout has already been saved, so a card with no background
        // selection keeps the new layout even though the call throws.
        if (bgColorPosition == null) {
            throw IllegalStateException("No bg color selected!")
        }

        // Layouts that require a background color hide the first option, so the selected position shifts
        if (oldLayout.requiresBgColor.not() && selectedLayout.requiresBgColor) {
            if (bgColorPosition != 0) {
                newState = newState.copy(selectedBgColorPosition = bgColorPosition - 1)
            }
        } else if (oldLayout.requiresBgColor && selectedLayout.requiresBgColor.not()) {
            // Reverse case: the first option comes back, so position 2 becomes 3.
            newState = newState.copy(selectedBgColorPosition = bgColorPosition + 1)
        }

        val bgPosition = newState.selectedBgColorPosition ?: return newState

        // The id at the adjusted position is saved again so the stored color matches the rebuilt
        // list.
        presenter.saveBgColorForCard(cardId, newState.bgColorItems[bgPosition].id)
        return newState
    }

    class PickerOpened(val cardId: Long) : OneShotEvent
    object NavigateBack : OneShotEvent
    object Loaded : OneShotEvent

    fun load(cardId: Long) {
        execute {
            val isOccasion = presenter.checkIfOccasionCard(cardId)
            mode = if (isOccasion) PostcardKind.OCCASION.value else PostcardKind.CUSTOM.value
            // Loaded is posted after mode is set but before the lists are fetched.
            postEvent(Loaded)
            val cardConfig = presenter.getCardConfigByCardId(cardId)

            val sizeItems = presenter.getSizeOptions()
            val layoutItems = presenter.getLayoutOptions()

            Logger.log("Lists fetched ${Thread.currentThread()}")

            // indexOfFirst gives -1 when the stored id is not listed; it becomes null, meaning no
            // selection.
            val selectedSizePosition = sizeItems.indexOfFirst { it.id == cardConfig.sizeId }
                .let { position -> if (position >= 0) position else null }

            val selectedLayoutPosition = layoutItems.indexOfFirst { it.id == cardConfig.layoutId }
                .let { position -> if (position >= 0) position else null }

            // The first background option is not offered for layouts that require a background color
            var bgColorItems = presenter.getBgColorOptions()
            // The list is trimmed before the lookup so the position indexes the shown list. For
            // example, a stored color at full index 2 becomes 1.
            if (selectedLayoutPosition != null && layoutItems[selectedLayoutPosition].requiresBgColor) {
                bgColorItems = bgColorItems.drop(1)
            }
            val selectedBgColorPosition = bgColorItems.indexOfFirst { it.id == cardConfig.bgColorId }
                .let { position -> if (position >= 0) position else null }

            // selectedTab is not part of this copy, so the open tab is kept.
            viewState = viewState.copy(
                selectedSizePosition = selectedSizePosition,
                selectedLayoutPosition = selectedLayoutPosition,
                selectedBgColorPosition = selectedBgColorPosition,
                sizeItems = sizeItems,
                layoutItems = layoutItems,
                bgColorItems = bgColorItems
            )
        }
    }
}

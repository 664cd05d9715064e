package hu.valnerio.sender.editing.config

import app.arch.ui.base.StateViewModel
import app.arch.ui.base.ViewEvent
import app.logging.Logger
import hu.valnerio.sender.editing.config.ConfigPresenter.BackgroundOption
import hu.valnerio.sender.editing.config.ConfigPresenter.LayoutOption
import hu.valnerio.sender.editing.config.ConfigPresenter.SizeOption
import hu.valnerio.sender.postcard.model.PostcardKind

class ConfigViewModel(
    private val presenter: ConfigPresenter
) : StateViewModel<ConfigViewState>(ConfigViewState()) {

    var mode: String = PostcardKind.CUSTOM.value
        private set

    fun navigateBack(cardId: Long) {
        launch {
            presenter.removeCardIfNoImagesArePresent(cardId)
            emit(NavigateBack)
        }
    }

    fun proceedToPicker(cardId: Long) {
        launch {
            presenter.createImagesForCardIfMissing(cardId)
            emit(PickerOpened(cardId))
        }
    }

    fun setSelectedBgColor(cardId: Long, selectedBackground: BackgroundOption, position: Int) {
        launch {
            presenter.saveBgColorForCard(cardId, selectedBackground.id)
            state = state.copy(selectedBgColorPosition = position)
        }
    }

    fun setSelectedLayout(cardId: Long, selectedLayout: LayoutOption, position: Int) {
        launch {
            val oldLayout = presenter.getLayoutByCardId(cardId)
            // Choosing the already saved layout returns here, so nothing is saved and the
            // background position is not shifted.
            if (oldLayout.id == selectedLayout.id) {
                return@launch
            }

            val newState = updateLayoutAndBgColor(cardId, selectedLayout, position, oldLayout)
            state = newState
        }
    }

    fun setSelectedSize(cardId: Long, selectedSize: SizeOption, position: Int) {
        launch {
            presenter.saveSizeForCard(cardId, selectedSize.id)
            state = state.copy(selectedSizePosition = position)
        }
    }

    fun selectTab(selectedTab: Int) {
        state = state.copy(selectedTab = selectedTab)
    }

    private suspend fun updateLayoutAndBgColor(
        cardId: Long,
        selectedLayout: LayoutOption,
        layoutPosition: Int,
        oldLayout: LayoutOption
    ): ConfigViewState {
        // The result is built from this snapshot taken before the suspending save, and it replaces
        // the whole state when assigned.
        val oldState = state
        presenter.saveLayoutForCard(cardId, selectedLayout.id)

        var newState = oldState.copy(selectedLayoutPosition = layoutPosition)
        val bgColorPosition = newState.selectedBgColorPosition
        val bgColorItems = presenter.getBgColorOptions()
        newState = if (selectedLayout.requiresBgColor) {
            newState.copy(bgColorItems = bgColorItems.drop(1))
        } else {
            newState.copy(bgColorItems = bgColorItems)
        }

        // This throws after the new layout has already been saved.
        if (bgColorPosition == null) {
            throw IllegalStateException("No bg color selected!")
        }

        // Layouts that require a background color hide the first option, so the selected position shifts
        if (oldLayout.requiresBgColor.not() && selectedLayout.requiresBgColor) {
            // The trimmed list drops the first option, so position 3 becomes 2; position 0 stays 0
            // and now points at the former second option.
            if (bgColorPosition != 0) {
                newState = newState.copy(selectedBgColorPosition = bgColorPosition - 1)
            }
        } else if (oldLayout.requiresBgColor && selectedLayout.requiresBgColor.not()) {
            // Going back to the full list restores the hidden first option, so position 2 becomes
            // 3.
            newState = newState.copy(selectedBgColorPosition = bgColorPosition + 1)
        }

        val bgPosition = newState.selectedBgColorPosition ?: return newState

        // The stored color follows the shifted position, so the saved id matches the option shown
        // as selected.
        presenter.saveBgColorForCard(cardId, newState.bgColorItems[bgPosition].id)
        return newState
    }

    class PickerOpened(val cardId: Long) : ViewEvent
    object NavigateBack : ViewEvent
    object Loaded : ViewEvent

    fun load(cardId: Long) {
        launch {
            val isOccasion = presenter.isOccasionCard(cardId)
            // The mode is set before Loaded is emitted so observers of that event read the card's
            // mode; the lists arrive in state later.
            mode = if (isOccasion) PostcardKind.OCCASION.value else PostcardKind.CUSTOM.value
            emit(Loaded)
            val cardConfig = presenter.getCardConfigByCardId(cardId)

            val sizeItems = presenter.getSizeOptions()
            val layoutItems = presenter.getLayoutOptions()

            Logger.log("Lists fetched ${Thread.currentThread()}")

            // An id missing from the list becomes null rather than -1.
            val selectedSizePosition = sizeItems.indexOfFirst { it.id == cardConfig.sizeId }
                .let { position -> if (position >= 0) position else null }

            val selectedLayoutPosition = layoutItems.indexOfFirst { it.id == cardConfig.layoutId }
                .let { position -> if (position >= 0) position else null }

            // The first background option is not offered for layouts that require a background color
            var bgColorItems = presenter.getBgColorOptions()
            // The list is trimmed before the lookup so the index matches the list that is shown.
            if (selectedLayoutPosition != null && layoutItems[selectedLayoutPosition].requiresBgColor) {
                bgColorItems = bgColorItems.drop(1)
            }
            val selectedBgColorPosition = bgColorItems.indexOfFirst { it.id == cardConfig.bgColorId }
                .let { position -> if (position >= 0) position else null }

            state = state.copy(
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

/*
 * Drives a postcard preview screen. load asks PreviewPresenter for the card type, the card backs
 * and the image uri, then builds a PreviewViewState from them. selectPrevious and selectNext move
 * addressIndex through cardBackData and wrap at both ends, and toggleShowFront flips between the
 * two sides. The two select methods do nothing until load has set a non-null addressIndex.
 */
package hu.valnerio.sender.features.editing.preview

import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.postcard.model.PostcardKind

class PreviewViewModel(private val previewPresenter: PreviewPresenter) :
    RainbowCakeViewModel<PreviewViewState>(PreviewViewState()) {
    var cardType =  PostcardKind.CUSTOM.value
        private set

    fun selectPrevious() {
        val list = viewState.cardBackData
        val index = viewState.addressIndex
        if (index != null) {
            var new = index.dec()
            // With three backs, index 0 drops to -1 and wraps to the last index, 2.
            if (new < 0) new = list.lastIndex
            viewState = viewState.copy(addressIndex = new)
        }
    }

    fun selectNext() {
        val list = viewState.cardBackData
        val index = viewState.addressIndex
        if (index != null) {
            val max = list.lastIndex
            // With three backs, index 2 becomes 3, which is past max 2, so it wraps to 0.
            viewState = viewState.copy(addressIndex = if (index.inc() > max) 0 else index.inc())
        }
    }

    fun toggleShowFront() {
        viewState = viewState.copy(showFront = !viewState.showFront)
    }

    /**
     * Builds a fresh state, dropping the current showFront; a selectedCardBackId opens on that back
     * alone.
     */
    fun load(id: Long, selectedCardBackId: Long?) {
        execute {
            // cardType keeps the CUSTOM value until a load reaches this line.
            cardType = if (previewPresenter.checkIfOccasionCard(id)) PostcardKind.OCCASION.value else PostcardKind.CUSTOM.value
            val data = previewPresenter.getCardBacks(id)
            val uri = previewPresenter.getImageUri(id)
            if (selectedCardBackId != null) {
                // Gives -1 when no back has selectedCardBackId.
                val index = data.indexOfFirst { it.id == selectedCardBackId }
                viewState = PreviewViewState(
                    showFront = false,
                    imgUri = uri,
                    addressIndex = index,
                    cardBackData = data,
                    singleCardOnly = true
                )
            } else {
                viewState = PreviewViewState(
                    showFront = true,
                    imgUri = uri,
                    addressIndex = if (data.isEmpty()) null else 0,
                    cardBackData = data,
                    singleCardOnly = false
                )
            }
        }
    }
}

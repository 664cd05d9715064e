/*
 * Immutable screen state that PreviewViewModel replaces through copy or a new instance on every
 * change.
 */
package hu.valnerio.sender.features.editing.preview

import android.net.Uri

data class PreviewViewState(
    val showFront: Boolean = true,
    val imgUri: Uri? = null,
    val addressIndex: Int? = null,
    val cardBackData: List<PreviewPresenter.CardData> = listOf(),
    val singleCardOnly: Boolean = false,
)

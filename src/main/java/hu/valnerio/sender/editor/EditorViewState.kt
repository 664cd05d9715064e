/*
 * Immutable editor screen state: tab and frame index start at 0, while the loaded fields stay null
 * until load fills them.
 */
package hu.valnerio.sender.editor

import android.net.Uri
import hu.valnerio.sender.editor2.PostcardSpec
import hu.valnerio.sender.photoeditor.view.EditorFrameState

data class EditorViewState(
    val selectedTab: Int = 0,
    val activeFrameIndex: Int = 0,
    val spec: PostcardSpec? = null,
    val backgroundColor: Int? = null,
    val overlayImage: Uri? = null,
    val editorFrameStates: List<EditorFrameState>? = null
)

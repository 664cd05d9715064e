package hu.valnerio.sender

import hu.posta.kepeslap.R

/** The attribute sets that custom views read, under the names they use. */
object Styleables {
    /** Index 0: the toolbar's tint colour (app:toolbarTint). */
    val ToolbarStyleable = R.styleable.TintedToolbar
}

package hu.valnerio.sender.photopicker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/** The see-through background of the picker's popups, which lets a tap outside dismiss them. */
object PopupBackground {
    val drawable = ColorDrawable(Color.TRANSPARENT)
}

/*
 * Scales each Rect edge by a factor, truncating toward zero: left 3 times 2.5 gives 7.
 */
package hu.valnerio.sender.util.extensions

import android.graphics.Rect

operator fun Rect.times(double: Double) = Rect(
    (left * double).toInt(),
    (top * double).toInt(),
    (right * double).toInt(),
    (bottom * double).toInt()
)

/*
 * Copies the Matrix's nine values, row-major, into a new FloatArray.
 */
package hu.valnerio.sender.util.extensions

import android.graphics.Matrix

fun Matrix.toFloatArray(): FloatArray {
    val m = FloatArray(9)
    this.getValues(m)

    return m
}

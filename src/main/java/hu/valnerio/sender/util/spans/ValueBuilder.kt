/*
 * Collects span factories for one annotation value; build hands over this same list, not a copy.
 */
package hu.valnerio.sender.util.spans

import android.text.ParcelableSpan

class ValueBuilder(private val value: String = "") {

    val spans = mutableListOf<() -> ParcelableSpan>()

    fun build(): AnnotationValue {
        return AnnotationValue(value, spans)
    }
}

/*
 * One annotation value with span factories; each factory is invoked once per matching annotation
 * span.
 */
package hu.valnerio.sender.util.spans

import android.text.ParcelableSpan

class AnnotationValue(val value: String, val spans: MutableList<() -> ParcelableSpan>)

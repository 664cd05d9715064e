package hu.valnerio.sender.util.spans

import android.text.Annotation
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString

/**
 * Build [SpanRules] by applying [setup] to a new [RulesBuilder]
 */
fun buildSpanRules(setup: RulesBuilder.() -> Unit): SpanRules {
    // Rules come out in the order the key and value blocks run.
    return RulesBuilder().apply(setup).build()
}

/**
 * Add an [AnnotationGroup] for the given [key], built by [setup]
 */
fun RulesBuilder.addKey(key: String, setup: AnnotationBuilder.() -> Unit) {
    annotations += AnnotationBuilder(key).apply(setup).build()
}

/**
 * Add a factory of a [ParcelableSpan] to apply for this value
 */
fun ValueBuilder.addSpanFactory(spanFactory: () -> ParcelableSpan) {
    spans += spanFactory
}

/**
 * Add an [AnnotationValue] for the given [value], built by [setup]
 */
fun AnnotationBuilder.addValue(value: String, setup: ValueBuilder.() -> Unit) {
    values += ValueBuilder(value).apply(setup).build()
}

/**
 * Create new [Spanned] with applied [ParcelableSpan] if a given [SpanRules] contains key, value pair
 */
fun SpannedString.applySpanRules(spanRules: SpanRules): Spanned {
    val mutable = SpannableString(this)
    // Start and end are read from the receiver, where the Annotation spans live.
    getSpans(0, length, Annotation::class.java).forEach { annotation ->
        val key = Pair(annotation.key, annotation.value)
        spanRules.rules[key]?.forEach {
            // Each factory is called per annotation, so every range gets its own span.
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at the edges outside the span.
            mutable.setSpan(it(), getSpanStart(annotation), getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    // Returns an immutable copy holding the added spans.
    return SpannedString.valueOf(mutable)
}

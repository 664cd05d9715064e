/*
 * Flattens the collected groups into a map keyed by (key, value), which applySpanRules looks up
 * for each Annotation span.
 */
package hu.valnerio.sender.util.spans

import android.text.ParcelableSpan

class RulesBuilder {
    val annotations = mutableListOf<AnnotationGroup>()

    fun build(): SpanRules {
        val rules = mutableMapOf<Pair<String, String>, MutableList<() -> ParcelableSpan>>()
        // A repeated key and value pair keeps only the last span list, which is shared, not
        // copied.
        annotations.forEach { annotation ->
            annotation.annotationValues.forEach { annotationValue ->
                rules[Pair(annotation.key, annotationValue.value)] = annotationValue.spans
            }
        }
        return SpanRules(rules)
    }
}

/*
 * Holds one annotation key and its values; RulesBuilder flattens these into SpanRules entries.
 */
package hu.valnerio.sender.util.spans

class AnnotationGroup(val key: String, val annotationValues: MutableList<AnnotationValue>)

package hu.valnerio.sender.util.spans

/**
 * Groups the values recognised for one annotation key.
 */
class Annotation2(val key: String, val annotationValues: MutableList<AnnotationValue>)

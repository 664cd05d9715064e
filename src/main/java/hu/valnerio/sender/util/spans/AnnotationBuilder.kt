package hu.valnerio.sender.util.spans

/**
 * The values list is passed to Annotation2 itself, not copied.
 */
class AnnotationBuilder(private val key: String = "") {

    val values = mutableListOf<AnnotationValue>()

    fun build(): Annotation2 {
        return Annotation2(key, values)
    }
}

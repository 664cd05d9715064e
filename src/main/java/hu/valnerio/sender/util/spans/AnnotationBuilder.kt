package hu.valnerio.sender.util.spans

/**
 * The values list is passed to AnnotationGroup itself, not copied.
 */
class AnnotationBuilder(private val key: String = "") {

    val values = mutableListOf<AnnotationValue>()

    fun build(): AnnotationGroup {
        return AnnotationGroup(key, values)
    }
}

/*
 * Starts with a null title and empty lists until loading fills them.
 */
package hu.valnerio.sender.faq

data class FaqViewState(
    val title: String? = null,
    val questions: List<String> = emptyList(),
    val answers: List<CharSequence> = emptyList()
)

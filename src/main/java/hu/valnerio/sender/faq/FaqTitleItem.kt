/*
 * A FaqItem variant that carries only a title string.
 */
package hu.valnerio.sender.faq

data class FaqTitleItem(
    val title: String
) : FaqItem()

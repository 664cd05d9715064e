/*
 * One question-and-answer row; the answer may carry spans, the question can't.
 */
package hu.valnerio.sender.faq

data class FaqEntryItem(val question: String, val answer: CharSequence) : FaqItem()

/*
 * Root of the FAQ rows; the adapter's when must cover every subclass.
 */
package hu.valnerio.sender.faq

sealed class FaqItem

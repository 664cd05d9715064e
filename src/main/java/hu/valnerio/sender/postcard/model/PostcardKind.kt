/*
 * Two postcard kinds, each paired with a lowercase string value.
 */
package hu.valnerio.sender.postcard.model

enum class PostcardKind(val value: String) {
    CUSTOM("custom"),
    OCCASION("occasion")
}

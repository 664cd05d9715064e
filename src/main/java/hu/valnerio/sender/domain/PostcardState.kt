/*
 * Lists the three states a postcard can be in, from Draft through InCart to Sent.
 */
package hu.valnerio.sender.domain

enum class PostcardState {
    Draft,
    InCart,
    Sent
}

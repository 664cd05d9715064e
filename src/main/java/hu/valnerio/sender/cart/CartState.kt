/*
 * Sealed base, so a when over cart states can be exhaustive.
 */
package hu.valnerio.sender.cart

sealed class CartState

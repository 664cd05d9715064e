/*
 * A singleton CartState with no fields, so every use shares one instance.
 */
package hu.valnerio.sender.cart

object CartNetworkError : CartState()

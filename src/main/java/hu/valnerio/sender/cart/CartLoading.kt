/*
 * Cart state with no data, shared as a single object instance.
 */
package hu.valnerio.sender.cart

object CartLoading : CartState()

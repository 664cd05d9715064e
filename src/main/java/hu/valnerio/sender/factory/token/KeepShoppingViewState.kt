/*
 * State with no fields, so the KeepShopping screen has nothing to render.
 */
package hu.valnerio.sender.factory.token

class KeepShoppingViewState

/*
 * Stateless singleton view state; the main screen renders nothing from it.
 */
package hu.valnerio.sender.main

object MainViewState

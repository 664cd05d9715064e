/*
 * Home state that HomeViewModel sets when the update check fails or returns an unexpected result.
 */
package hu.valnerio.sender.home

object EmptyState : HomeState()

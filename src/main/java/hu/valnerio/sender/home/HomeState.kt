/*
 * Sealed root of the home screen states: EmptyState, HomeLoadedState and HomeForceUpdateState.
 */
package hu.valnerio.sender.home

sealed class HomeState

/*
 * Root of the closed set of states the drafts view model can hold.
 */
package hu.valnerio.sender.drafts

sealed class DraftsState

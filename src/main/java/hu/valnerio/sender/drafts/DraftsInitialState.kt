/*
 * Singleton state the drafts view model starts in, before any loading.
 */
package hu.valnerio.sender.drafts

object DraftsInitialState : DraftsState()

/*
 * Closed root type for update-check outcomes; each subclass is declared in this package.
 */
package hu.valnerio.sender.factory

sealed class UpdateState

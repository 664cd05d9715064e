/*
 * Closed root type for the recipient address screen's view states.
 */
package hu.valnerio.sender.addressing.recipient

sealed class ViewState

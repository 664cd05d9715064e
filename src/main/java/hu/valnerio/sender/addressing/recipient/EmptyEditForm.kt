/*
 * View state with no form data, shared as one singleton.
 */
package hu.valnerio.sender.addressing.recipient

object EmptyEditForm : ViewState()

/*
 * Parent type of failed network results; makeNetworkCall turns any of them into PresentationError.
 */
package hu.valnerio.sender.network.result

sealed class ErrorResponse : NetworkResponse<Nothing>()

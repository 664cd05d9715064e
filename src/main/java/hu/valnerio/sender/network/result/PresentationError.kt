/*
 * Single failure result for the presentation layer; it carries no error details.
 */
package hu.valnerio.sender.network.result

object PresentationError : PresentationResponse<Nothing>()

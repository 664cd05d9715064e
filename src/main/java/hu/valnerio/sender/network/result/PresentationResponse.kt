package hu.valnerio.sender.network.result

/**
 * Result of a network call as passed on to the presentation layer:
 * either a [PresentationSuccess] holding the data or a [PresentationError].
 */
sealed class PresentationResponse<out T>

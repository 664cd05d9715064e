package hu.valnerio.sender.network.result

/**
 * Result of a network call: either a [Success] holding the data or an [ErrorResponse].
 */
sealed class NetworkResponse<out T>

/*
 * Successful presentation result holding non-null data; makeNetworkCall creates it with Unit.
 */
package hu.valnerio.sender.network.result

class PresentationSuccess<out T : Any>(val result: T) : PresentationResponse<T>()

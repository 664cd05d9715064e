/*
 * Successful network result wrapping the non-null data returned by apiCall's call.
 */
package hu.valnerio.sender.network.result

class Success<out T : Any>(val result: T) : NetworkResponse<T>()

/*
 * Single shared result that apiCall returns when the call throws an IOException.
 */
package hu.valnerio.sender.network.result

object NetworkError : ErrorResponse()

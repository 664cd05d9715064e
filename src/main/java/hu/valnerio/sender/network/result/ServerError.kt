/*
 * Failure result that apiCall builds from an HttpException's status code.
 */
package hu.valnerio.sender.network.result

class ServerError(code: Int) : ErrorResponse()

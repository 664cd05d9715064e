package hu.valnerio.sender.network.result

import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

/**
 * Safely make the API Call and return [NetworkResponse]
 *
 * Deals with [HttpException] and [IOException] exceptions they can be thrown
 */
suspend fun <T : Any> apiCall(call: suspend () -> T): NetworkResponse<T> =
    try {
        // Only IOException and HttpException become errors; any other exception, cancellation
        // included, propagates.
        Success(call())
    } catch (e: IOException) {
        Timber.e(e)
        Timber.e(e.localizedMessage)
        NetworkError
    } catch (e: HttpException) {
        Timber.e(e)
        // Reads the error body as text just for the log.
        Timber.e("Server message: " + e.response()?.errorBody()?.string())
        ServerError(code = e.code())
    }

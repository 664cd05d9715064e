package hu.valnerio.sender.network.result

import app.coroutines.dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Execute the provided suspending network request in the context given by [DispatcherProvider]
 * and map its result to a [PresentationResponse] with [Unit] return type
 */
suspend fun makeNetworkCall(block: suspend CoroutineScope.() -> NetworkResponse<Unit>): PresentationResponse<Unit> =
    withContext(DispatcherProvider.io()) {
        // Only the kind of result matters. The sealed types make this exhaustive, so a new subtype
        // needs a branch here.
        when (block()) {
            is Success -> PresentationSuccess(Unit)
            is ErrorResponse -> PresentationError
        }
    }

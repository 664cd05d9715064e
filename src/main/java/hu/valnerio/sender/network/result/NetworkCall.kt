package hu.valnerio.sender.network.result

import co.zsmb.rainbowcake.withIOContext
import kotlinx.coroutines.CoroutineScope

/**
 * Execute the provided suspending network request in the IO context
 * and map its result to a [PresentationResponse] with [Unit] return type
 */
suspend fun makeNetworkCall(block: suspend CoroutineScope.() -> NetworkResponse<Unit>): PresentationResponse<Unit> =
    withIOContext {
        // Only the kind of result matters. The sealed types make this exhaustive, so a new subtype
        // needs a branch here.
        when (block()) {
            is Success -> PresentationSuccess(Unit)
            is ErrorResponse -> PresentationError
        }
    }

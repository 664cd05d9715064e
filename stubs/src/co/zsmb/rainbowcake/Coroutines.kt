/*
 * Stand-in for RainbowCake (co.zsmb.rainbowcake), which no registry serves: the members the app
 * calls, written from its callers.
 */
package co.zsmb.rainbowcake

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** The context that the app's presenters run their blocking work in. */
val ioContext: CoroutineContext get() = Dispatchers.IO

suspend fun <T> withIOContext(block: suspend CoroutineScope.() -> T): T = withContext(ioContext, block)

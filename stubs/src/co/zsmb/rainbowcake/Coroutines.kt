/*
 * Stand-in for RainbowCake (co.zsmb.rainbowcake), which no registry serves: the members the app
 * calls, written from its callers.
 */
package co.zsmb.rainbowcake

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the app's presenters' blocking work off the main thread. */
suspend fun <T> withIOContext(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

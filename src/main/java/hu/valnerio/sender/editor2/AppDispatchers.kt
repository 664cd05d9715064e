package hu.valnerio.sender.editor2

import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

object AppDispatchers {


    /**
     * Runs on a single thread, so blocks dispatched here never run in parallel.
     */
    val singleThreadDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    val mainDispatcher = Dispatchers.Main

    /** The editor's loads and renders go on into its views, so they start on the main thread. */
    val ioDispatcher = mainDispatcher
    val backgroundDispatcher = mainDispatcher
}

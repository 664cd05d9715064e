/*
 * Stand-in for RainbowCake (co.zsmb.rainbowcake), which no registry serves: the members the app
 * calls, written from its callers.
 */
package co.zsmb.rainbowcake.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** A view model with one observable state (set only when it changes) and a queue of one-shot events, run on the main thread. */
abstract class RainbowCakeViewModel<VS : Any>(initialState: VS) : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val mutableState = MutableLiveData<VS>().apply { value = initialState }
    val state: LiveData<VS> get() = mutableState

    protected var viewState: VS
        get() = mutableState.value!!
        set(value) { if (value != mutableState.value) mutableState.value = value }

    private val mutableEvents = MutableLiveData<List<OneShotEvent>>()
    internal val events: LiveData<List<OneShotEvent>> get() = mutableEvents

    /** Queues an event; the screen takes each one once. */
    protected fun postEvent(event: OneShotEvent) {
        mutableEvents.value = mutableEvents.value.orEmpty() + event
    }

    internal fun takeEvents(): List<OneShotEvent> {
        val pending = mutableEvents.value.orEmpty()
        if (pending.isNotEmpty()) mutableEvents.value = emptyList()
        return pending
    }

    /** Runs a job on the main thread, cancelled when the view model is cleared. */
    protected fun execute(block: suspend CoroutineScope.() -> Unit): Job = scope.launch { block() }

    override fun onCleared() {
        scope.cancel()
    }
}

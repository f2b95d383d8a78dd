/*
 * Receives upstream values in one of two modes, chosen by the constructor, which reuses the same
 * fields for both. In mode 0 each value cancels and awaits the job for the previous value, then
 * launches a new collection in the given scope. In mode 1 each value is an IntArray. The first
 * array emits every key, and later ones emit only the keys whose tracked index changed.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private typealias Downstream = CoroutineScopeRef

internal class ScopedFlowCollector : CoroutineScopeRef {

    private val action: Byte // 0 - relaunch collection for each value, 1 - emit changed keys only
    /**
     * Mode 0 keeps the last launched Job here and mode 1 the last IntArray received. Null means
     * nothing has been seen yet.
     */
    private val state: ResultHolder
    private val downstream: Downstream

    // action 0: coroutine scope and owner; action 1: keys and their indices in the emitted array
    private val contextOrKeys: Any
    private val extraOrIndices: Any

    constructor(state: ResultHolder, coroutineScope: CoroutineScope, key: CoroutineOwner, downstream: Downstream) {
        action = 0
        this.state = state
        this.contextOrKeys = coroutineScope
        this.extraOrIndices = key
        this.downstream = downstream
    }

    constructor(state: ResultHolder, downstream: Downstream, keysWithInvalidation: Array<String>, sobOrIfList: IntArray) {
        action = 1
        this.state = state
        this.downstream = downstream
        this.contextOrKeys = keysWithInvalidation
        this.extraOrIndices = sobOrIfList
    }

    override suspend fun emit(value: Any?) {
        when (action) {
            0.toByte() -> {
                val oldJob = state.value as Job?
                if (oldJob != null) {
                    // cancel running collect job
                    val cause = CancellationException("Child of the scoped flow was cancelled")
                    oldJob.cancel(cause)
                    // Joining waits until the old collection has finished, so two collections
                    // never run at once.
                    oldJob.join()
                }
                val scope = contextOrKeys as CoroutineScope
                val owner = extraOrIndices as CoroutineOwner
                // UNDISPATCHED runs the new collection on the caller's thread up to its first
                // suspension before launch returns.
                state.value = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    owner.collectValue(downstream, value)
                }
            }
            else -> emitChangedKeys(value as IntArray)
        }
    }

    private suspend fun emitChangedKeys(changedIndices: IntArray) {
        val states = contextOrKeys as Array<String>

        if (state.value == null) {
            downstream.emit(states.toSet())
        } else {

            val ifList = extraOrIndices as IntArray
            val emittedKeys = mutableListOf<String>()
            states.forEachIndexed { i, key ->
                val previous = checkNotNull(state.value) as IntArray
                // Each key is checked at its own index. With indices [0, 2], previous [1, 5, 3]
                // and new [1, 5, 4], only the second key is emitted.
                if (previous[ifList[i]] != changedIndices[ifList[i]]) emittedKeys += key
            }
            if (emittedKeys.isNotEmpty()) downstream.emit(emittedKeys.toSet())
        }
        // The new array is stored even when no key was emitted, so the next comparison uses the
        // latest values.
        state.value = changedIndices
    }
}

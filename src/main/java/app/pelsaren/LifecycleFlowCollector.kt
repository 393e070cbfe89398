/*
 * Runs a block tied to a lifecycle by attaching an observer that gets the up and down events for
 * the minimum state, a shared job holder, the scope and this call's continuation. The call stays
 * suspended until that observer resumes it. On the way out, the job the observer stored is
 * cancelled and the observer is detached.
 */
package app.pelsaren

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.Unit

/**
 * 注册生命周期观察者，按 minState 对应的升降事件在 scope 中运行 block；
 * 挂起直至观察者恢复，结束时取消任务并移除观察者。
 */
suspend fun collectLifecycleFlow(
    lifecycle: ObserverSlot,
    minState: LifecycleState,
    scope: CoroutineScope,
    block: kotlin.Function2<CoroutineScope, Continuation<Unit>, Any?>
) {
    // A destroyed lifecycle returns at once, so nothing is attached and the block never runs.
    if ((lifecycle as LifecycleRegistry).state == LifecycleState.DESTROYED) return
    val jobRef = ValueHolder()
    val disposableRef = ValueHolder()
    try {
        return suspendCancellableCoroutine<Unit> { cont ->
            val upEvent = LifecycleEventMapper.upEventTo(minState)
            val downEvent = LifecycleEventMapper.downEventFrom(minState)
            val context = AppHelper.createDefaultState()
            val observer = ScopedLifecycleObserver(
                upEvent,
                jobRef,
                scope,
                downEvent,
                cont,
                context,
                block
            )
            // Stored before attaching so the finally block can detach it, even when cancellation
            // ends the suspension later.
            disposableRef.value = observer
            lifecycle.onAttach(observer)
        }
    } finally {
        (jobRef.value as kotlinx.coroutines.Job?)?.cancel()
        (disposableRef.value as ObserverHost?)?.let { lifecycle.onDetach(it) }
    }
}

/*
 * Wraps the listener and delay in a DelayedTask2, sends it to the runner's pendingTasks, then
 * suspends until the listener, cast to IoDispatcherRef, yields its result.
 */
package app.pelsaren

suspend fun scheduledRunCoroutine(taskRunner: TaskRunner2, listener: AppStateListener, delayMillis: Long): Any? {
  val lock = taskRunner.pendingTasks
  val task = DelayedTask2(listener, delayMillis)
  lock.send(task)
  return (listener as IoDispatcherRef).awaitResult()
}

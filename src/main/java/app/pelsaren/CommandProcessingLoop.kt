/*
 * Reads the owner's command channel one command at a time and applies each to the shared
 * controller while holding its monitor. A command whose epoch differs from the owner's current
 * epoch is ignored, or failed if it is a snapshot request, so work queued before a reset cannot
 * touch the new state. The loop ends when the channel closes or an Idle command arrives.
 */
package app.pelsaren

import java.util.concurrent.CancellationException
import kotlin.Unit

internal class CommandProcessingLoop(private val owner: TaskRunner2) {
    suspend fun run() {
        for (command in owner.commandChannel) {
            when (command) {
                is ExecuteCommand -> {
                    // Stale execute commands are dropped before the lock is taken, so no snapshot
                    // is produced for them.
                    if (command.epoch != owner.epoch.get()) continue
                    val controller = owner.controller
                    synchronized(controller) {
                        when (val operation = command.command) {
                            is WriteCommand -> {
                                val data = operation.data
                                // Data is written only while streaming, not draining and not
                                // failed, and empty data is skipped.
                                if (controller.streaming && !controller.draining &&
                                    !controller.failed && data.isNotEmpty()
                                ) {
                                    // Cancellation is rethrown, and any other exception counts as
                                    // a rejected enqueue.
                                    val enqueued = try {
                                        controller.player.enqueue(data)
                                    } catch (cancellation: CancellationException) {
                                        throw cancellation
                                    } catch (_: Exception) {
                                        false
                                    }
                                    // A rejected write marks the controller failed and closes the
                                    // player as a failure, so later writes are skipped.
                                    if (!enqueued) {
                                        controller.failed = true
                                        controller.closePlayer(fail = true)
                                    }
                                }
                            }
                            // The end marker only sets draining, and further writes are ignored
                            // from then on.
                            EndMarker.INSTANCE -> if (controller.streaming && !controller.failed) controller.draining = true
                            is CloseCommand -> controller.closePlayer(fail = false)
                            is CancelCommand -> controller.handleCancel(operation.value)
                        }
                        controller.snapshot()
                    }
                }
                is DelayedTask2 -> {
                    val sink = command.listener
                    if (command.epoch == owner.epoch.get()) {
                        sink.complete(owner.controller.snapshot())
                    } else {
                        sink.completeExceptionally(CancellationException("stale upload epoch"))
                    }
                }
                is ResetEvent -> {
                    if (command.epoch == owner.epoch.get()) {
                        val controller = owner.controller
                        synchronized(controller) {
                            // With cancelRemote the player is closed; otherwise the flags are
                            // cleared without closing it.
                            if (command.cancelRemote) controller.closePlayer(fail = false) else {
                                controller.pendingListener = null
                                controller.streaming = false
                                controller.draining = false
                                controller.failed = false
                            }
                        }
                    }
                    // The result is completed even for a stale epoch, so a caller waiting on a
                    // stale reset still resumes.
                    command.result?.complete(Unit)
                }
                Idle -> {
                    val controller = owner.controller
                    synchronized(controller) { controller.closePlayer(fail = false) }
                    // Idle closes the player and exits the loop, so commands queued after it are
                    // never read.
                    break
                }
            }
        }
    }
}

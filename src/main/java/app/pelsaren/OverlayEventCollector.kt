package app.pelsaren

import java.util.concurrent.CancellationException

class OverlayEventCollector(private val owner: OverlayEventOwner) {
    suspend fun collect() {
        // Runs until the channel is closed; a failing event is reported and the loop goes on.
        for (data in owner.channel) {
            try {
                if (data is IdEvent) {
                    val retrieveItem = owner.currentId
                    // Events for any id other than the current one are ignored.
                    if (retrieveItem != null && retrieveItem == data.id) {
                        owner.callback.invoke(data.id)
                        // 回调后当前 id 变了就停止
                        val retrieveItem2 = owner.currentId
                        if (retrieveItem2 == data.id) {
                            continue
                        } else {
                            owner.stopper.stop()
                        }
                    }
                } else if (data == StopSignal.INSTANCE) {
                    owner.stopper.stop()
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (th: Exception) {
                // The id is null when a stop signal failed.
                var id = data as? IdEvent
                val l = id?.id
                owner.errorHandler.invoke(l, th)
            }
        }
    }
}

/** An event for one id (a request or turn) sent to an OverlayEventCollector. */
class IdEvent(@JvmField val id: Long)

/** Stops an owner's event collection. */
fun interface OverlayEventStopper {
    fun stop()
}

/**
 * What an OverlayEventCollector reads from: the event channel, the id it serves now, what it does
 * with an event of that id, how it stops, and where failures go.
 */
interface OverlayEventOwner {
    val channel: kotlinx.coroutines.channels.ReceiveChannel<Any>
    val currentId: Long?
    val callback: (Long) -> kotlin.Unit
    val stopper: OverlayEventStopper
    val errorHandler: (Long?, Exception) -> kotlin.Unit
}

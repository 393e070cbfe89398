package app.pelsaren

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

/** Result of looking up a turn's reply: done with a reply, done with none, still pending, or never registered. */
sealed class HotkeyResult {
    object Missing : HotkeyResult()
    object Pending : HotkeyResult()
    object Empty : HotkeyResult()
    class Ok(val value: Any) : HotkeyResult()
}

/** A registered reply slot: still waiting, or done with its reply (null when none came). */
sealed class ReplyEntry {
    object Pending : ReplyEntry()
    class Done(val value: ReplyPayload?) : ReplyEntry()
}

/** The companion's reply to a turn: the id that ties it to its upload, and its text. */
class ReplyPayload(val id: String?, val text: String?)

/** Reply slots by trace id (the call id a turn was sent under). */
class ReplyRegistry {
    val entries: MutableMap<String, ReplyEntry> = ConcurrentHashMap()

    fun register(traceId: String) {
        entries[traceId] = ReplyEntry.Pending
    }

    fun complete(traceId: String, reply: ReplyPayload?) {
        entries[traceId] = ReplyEntry.Done(reply)
    }
}

/** How ending an upload went: a reason, whether the server confirmed it, and whether it failed. */
data class UploadEndOutcome(val reason: String, val confirmed: Boolean, val failed: Boolean)

/** Waits for the job to end; true when it completed rather than being cancelled. */
suspend fun Job.awaitFinish(): Boolean {
    join()
    return !isCancelled
}

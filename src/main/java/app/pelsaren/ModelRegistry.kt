package app.pelsaren

import java.util.PriorityQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The shared download queue of models and bridge fetches: tickets wait (DownloadTicket.awaitTurn)
 * while a ticket of higher priority heads the queue. handles holds the running model download per
 * file key; every field is guarded by lock.
 */
object ModelRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    var closed = false

    /** Queued tickets, highest priority (lowest ordinal) first, then in arrival order. */
    @JvmField
    val items = PriorityQueue<DownloadTicket>(11, compareBy<DownloadTicket>({ it.priority.ordinal }, { it.sequence }))

    @JvmField
    val handles = HashMap<String, ModelDownloadJob>()

    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "model-download").apply { isDaemon = true }
    }

    private var nextSequence = 0L

    private fun enqueue(type: ModelType): DownloadTicket = synchronized(lock) {
        val ticket = DownloadTicket(this, type, nextSequence++)
        items.add(ticket)
        ticket
    }

    /** Queues a model download at priority; the caller runs it through DownloadTask. */
    fun createHandle(priority: ModelPriority): ModelDownloadJob {
        val ticket = enqueue(priority.type)
        return ModelDownloadJob(ticket, "model#" + ticket.sequence + "/" + priority.name)
    }

    /** Runs block with a handle on the calling thread once its turn comes (normal priority). */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun execute(block: SingleArgCallback): Any? {
        val ticket = enqueue(ModelType.NORMAL)
        try {
            ticket.awaitTurn()
            return block.invoke(ModelDownloadJob(ticket, "fetch#" + ticket.sequence))
        } finally {
            ticket.close()
        }
    }
}

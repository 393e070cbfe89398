package app.pelsaren;

import java.util.concurrent.CancellationException;

/**
 * The ModelHandle ModelRegistry hands out: a job tied to the download's queue ticket, with a tag
 * for logs. Once the ticket or the whole queue is closed the job counts as cancelled.
 */
public final class ModelDownloadJob extends JobSupport implements ModelHandle {
    public final DownloadTicket ticket;
    public final String tag;

    public ModelDownloadJob(DownloadTicket ticket, String tag) {
        super(true);
        this.ticket = ticket;
        this.tag = tag;
    }

    @Override
    public boolean isActive() {
        boolean closed;
        synchronized (ticket.queue.lock) {
            closed = ticket.closed || ticket.queue.closed;
        }
        if (closed && super.isActive()) {
            cancelInternal(new CancellationException("download cancelled: " + tag));
        }
        return super.isActive();
    }

    /** Moves the download up the queue (never down). */
    public final void updatePriority(ModelPriority priority) {
        ticket.updatePriority(priority.type);
    }
}

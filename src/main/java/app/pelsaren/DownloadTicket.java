/*
 * Closable ticket in a shared download queue. Tickets share queue.lock and queue.items; awaitTurn
 * blocks a caller until no head ticket outranks it. close and updatePriority change the queue and
 * call notifyAll, so blocked callers recheck the head.
 */
package app.pelsaren;

import java.io.Closeable;

public final class DownloadTicket implements Closeable {
    public final ModelRegistry queue;
    public final long sequence;
    public volatile ModelType priority;
    public boolean closed;

    public DownloadTicket(ModelRegistry queue, ModelType priority, long sequence) {
        this.queue = queue;
        this.priority = priority;
        this.sequence = sequence;
    }

    // Blocks while a ticket with a higher priority is at the head of the queue.
    public void awaitTurn() throws InterruptedException {
        synchronized (queue.lock) {
            while (!queue.closed && !closed) {
                DownloadTicket head = (DownloadTicket) queue.items.peek();
                // A lower ordinal outranks a higher one, and equal ordinals do not block. With
                // this ticket at ordinal 2, a head at 0 makes it wait and a head at 2 lets it
                // pass. An empty queue or a head with null priority also lets it pass.
                if (head == null || head.priority == null || head.priority.ordinal() >= priority.ordinal()) break;
                queue.lock.wait();
            }
            // Throws whenever the queue or this ticket is closed, whether on entry or during a
            // wait.
            if (queue.closed || closed) throw new IllegalStateException("download ticket closed");
        }
    }

    @Override
    public void close() {
        synchronized (queue.lock) {
            // A second close returns at once, so removal and notification happen once.
            if (closed) return;
            closed = true;
            queue.items.remove(this);
            queue.lock.notifyAll();
        }
    }

    public void updatePriority(ModelType priority) {
        synchronized (queue.lock) {
            // Only moves a ticket to a lower ordinal; equal or higher values and closed tickets
            // are ignored. The ticket is removed before its priority changes and added back after.
            if (closed || priority.ordinal() >= this.priority.ordinal()) return;
            queue.items.remove(this);
            this.priority = priority;
            queue.items.add(this);
            queue.lock.notifyAll();
        }
    }
}

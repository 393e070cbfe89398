/*
 * Pending step of an atomic insert into a lock-free linked list, guarded by a condition on a
 * JobSupport's state. tryResume approves the step only when queue.currentState() is the same
 * object as expected; otherwise it returns the CONDITION_FAILED marker. resumeWith then swings the
 * affected node's next link away from this descriptor. With no exception it points the link at
 * lockState and finishes adding lockState before nextNode. With an exception it points the link at
 * nextNode. On success nextNode must already be set, because it is null-checked there.
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResumeNode extends AtomicStep {

    public LinkedListNode nextNode;

    public final Object expected;

    public final LinkedListNode lockState;

    public final JobSupport queue;

    public ResumeNode(LinkedListNode lockState, JobSupport queue, Object expected) {
        super();
        this.queue = queue;
        this.expected = expected;
        this.lockState = lockState;
    }

    @Override
    public final void resumeWith(Object result, Object exception) {
        LinkedListNode affected = (LinkedListNode) result;
        int success;
        if (exception == null) {
            success = 1;
        } else {
            success = 0;
        }
        LinkedListNode lockState = this.lockState;
        LinkedListNode update;
        if (success != 0) {
            update = lockState;
        } else {
            update = this.nextNode;
        }
        if (update != null) {
            // replace this pending step with the new link, retrying while it is still installed
            AtomicReferenceFieldUpdater updater = LinkedListNode.NEXT_UPDATER;
            // Retries only while the link still holds this descriptor; once another thread has
            // replaced it, nothing is written.
            do {
                if (updater.compareAndSet(affected, this, update)) {
                    if (success != 0) {
                        LinkedListNode next = this.nextNode;
                        NullChecks.checkNotNull(next);
                        lockState.finishAdd(next);
                    }
                    return;
                }
            } while (updater.get(affected) == this);
        }
    }

    @Override
    public final MarkerSymbol tryResume(Object result) {
        LinkedListNode affected = (LinkedListNode) result;
        return queue.currentState() == expected ? null : Markers.CONDITION_FAILED;
    }
}

package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Decides once, at construction, whether some ancestor job was already completed. isCompleted
 * never changes after that.
 */
public class CompletedStateHolder extends JobCore {
    public final boolean isCompleted;

    public CompletedStateHolder(CoroutineJob coroutineJob) {
        super(true);
        boolean z = false;
        initParent(coroutineJob);
        AtomicReferenceFieldUpdater updater = JobCore.parentHandleUpdater;
        ParentHandle handle = (ParentHandle) updater.get(this);
        JobNodeBase node;
        // Only a ChildHandleEntry handle leads to a parent job. Any other handle, or none, leaves
        // isCompleted false.
        if (handle instanceof ChildHandleEntry) {
            node = (ChildHandleEntry) handle;
        } else {
            node = null;
        }
        // Walks up the parent chain until some job answers true to isCompleted().
        if (node != null) {
            JobCore job = node.getJob();
            while (true) {
                // The walk starts at the direct parent and stops at the first completed job or
                // when no parent link is left.
                if (job.isCompleted()) {
                    z = true;
                    break;
                }
                ParentHandle parentHandle = (ParentHandle) updater.get(job);
                JobNodeBase parentNode;
                if (parentHandle instanceof ChildHandleEntry) {
                    parentNode = (ChildHandleEntry) parentHandle;
                } else {
                    parentNode = null;
                }
                if (parentNode == null) {
                    break;
                }
                job = parentNode.getJob();
            }
        }
        this.isCompleted = z;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final boolean isCompleted() {
        return this.isCompleted;
    }
}

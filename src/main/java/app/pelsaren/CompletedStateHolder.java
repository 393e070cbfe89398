/*
 * A job that is always cancellable and decides once, at construction, whether it handles
 * exceptions. It handles them when some ancestor, reached through ChildNode parent handles,
 * reports handlesException as true.
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class CompletedStateHolder extends JobSupport {
    /**
     * Fixed outcome of the ancestor walk in the constructor; handlesException returns it
     * unchanged.
     */
    public final boolean isCompleted;

    public CompletedStateHolder(CoroutineJob coroutineJob) {
        super(true);
        boolean z = false;
        initParent(coroutineJob);
        AtomicReferenceFieldUpdater updater = JobSupport.parentHandleUpdater;
        // The parent handle was just set by initParent; if it is not a ChildNode, no ancestor is
        // inspected and the flag stays false.
        ParentHandle handle = (ParentHandle) updater.get(this);
        ChildNode node;
        if (handle instanceof ChildNode) {
            node = (ChildNode) handle;
        } else {
            node = null;
        }
        // Walks up the parent chain until some job answers true to isCompleted().
        if (node != null) {
            JobSupport job = node.getJob();
            while (true) {
                if (job.handlesException()) {
                    z = true;
                    break;
                }
                ParentHandle parentHandle = (ParentHandle) updater.get(job);
                ChildNode parentNode;
                if (parentHandle instanceof ChildNode) {
                    parentNode = (ChildNode) parentHandle;
                } else {
                    parentNode = null;
                }
                // The walk stops at the first job whose handle is not a ChildNode, leaving z false
                // if no job along the way answered true.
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
    public final boolean handlesException() {
        return this.isCompleted;
    }
}

package app.pelsaren;

/**
 * Link between a parent job and one child job (target). Cancelling the parent cancels the child;
 * test passes a child's failure up to the parent.
 */
public final class ChildNode implements ParentHandle {
    public final JobSupport parent;
    public final JobSupport target;
    Releasable2 registration;

    public ChildNode(JobSupport parent, JobSupport target) {
        this.parent = parent;
        this.target = target;
    }

    public JobSupport getJob() {
        return this.parent;
    }

    /** Called by the child when it fails; true when the parent takes care of the failure. */
    @Override
    public boolean test(Throwable cause) {
        return this.parent.childCancelled(cause);
    }

    @Override
    public void release() {
        Releasable2 registration = this.registration;
        if (registration != null) {
            registration.release();
        }
    }

    @Override
    public String toString() {
        return "ChildHandle[" + this.target + "]";
    }
}

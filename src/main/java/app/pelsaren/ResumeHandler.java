/*
 * Completes a parent job only after its child nodes have finished. When a child finishes, this
 * handler looks for the next child that is still running and attaches a new handler to it. Once no
 * running child remains, it builds the parent's final state from the saved state and value, then
 * calls afterCompletion. The cause passed in does not change which path is taken.
 */
package app.pelsaren;

public final class ResumeHandler extends JobBoundNode {
    public final ChildNode node;
    public final Object value;
    public final JobState state;
    public final JobSupport owner;

    public ResumeHandler(JobSupport owner, JobState state, ChildNode node, Object value) {
        this.owner = owner;
        this.state = state;
        this.node = node;
        this.value = value;
    }

    @Override
    public final Object invoke(Object cause) {
        if (cause == null) {
            this.onCancellation((Throwable)null);
        } else {
            this.onCancellation((Throwable)cause);
        }
        return Placeholder2.INSTANCE;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        JobSupport owner = this.owner;
        // The search starts after the current node, so the child that just finished is not waited
        // on again.
        ChildNode child = JobSupport.nextChild(this.node);
        JobState state = this.state;
        Object value = this.value;
        if (child != null) {
            do {
                ResumeHandler handler = new ResumeHandler(owner, state, child, value);
                // A result other than NOT_ATTACHED means a child is still running and the new
                // handler now waits for it. A child that has already completed is skipped.
                if (KotlinSupport.invokeOnCompletion(child.target, false, handler, 1) != Sentinels.NOT_ATTACHED) {
                    return;
                }

                child = JobSupport.nextChild(child);
            } while(child != null);
        }

        // Runs only when no later child accepted a handler.
        owner.afterCompletion(owner.finalState(state, value));

    }
}

package app.pelsaren;

public final class CountdownListener extends ap2 {
    public TransitionSet2 host;

    @Override
    public final void a() {
        TransitionSet2 transitionSet = this.host;
        if (!transitionSet.started) {
            transitionSet.beginTransition();
            transitionSet.started = true;
        }
    }

    @Override
    public final void c(SceneTransition transition) {
        TransitionSet2 transitionSet = this.host;
        // Each c() counts pendingCount down by one. Only the call that reaches zero clears started and ends the set,
        // then every call detaches from its transition.
        int i = transitionSet.pendingCount - 1;
        transitionSet.pendingCount = i;
        if (i == 0) {
            transitionSet.started = false;
            transitionSet.endTransition();
        }
        transition.removeListener(this);
    }
}

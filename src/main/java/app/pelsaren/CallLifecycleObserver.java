package app.pelsaren;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer of a companion call screen (kind 1): resumed runs the deferred call result
 * and a pending start, paused marks the screen as not resumed, destroyed tears the call down.
 */
public final class CallLifecycleObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final CompanionCallController controller;

    public CallLifecycleObserver(int kind, CompanionCallController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        controller.resumedFlag = true;
        controller.resultHolder.runPending();
        controller.onStartTapped();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        controller.resumedFlag = false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        controller.destroy();
    }
}

package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

/**
 * The lifecycle of the whole process, driven by the count of started and resumed activities.
 * ON_PAUSE and ON_STOP are only sent once nothing is resumed/started (see DeferredAction2 kind 9),
 * and the flags keep ON_START/ON_RESUME from being sent twice.
 */
public final class PauseStopObserver implements LifecycleProvider {
    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DeferredAction2 delayedPause = new DeferredAction2(9, this);

    @Override
    public ObserverSlot getLifecycle() {
        return this.registry;
    }

    public void onResumed() {
        this.resumedCount++;
        if (this.resumedCount == 1) {
            if (this.pauseSent) {
                this.registry.handleEvent(LifecycleEvent.ON_RESUME);
                this.pauseSent = false;
            } else {
                // A quick pause/resume (e.g. rotation) cancels the pending pause.
                this.handler.removeCallbacks(this.delayedPause);
            }
        }
    }
}

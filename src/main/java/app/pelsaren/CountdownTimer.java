package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown in whole intervals on the main thread: tick (DelayedTask case 16) counts one interval
 * down and schedules the next until none remain; restart (case 17) begins again from the full count.
 */
public final class CountdownTimer {
    public static final int DEFAULT_INTERVAL = 1000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int totalTicks;
    public int remainingTicks;
    public final CountdownTickHolder tickTask = new CountdownTickHolder(this);

    public CountdownTimer(int totalTicks) {
        this.totalTicks = totalTicks;
    }

    public void tick() {
        if (this.remainingTicks <= 0) {
            return;
        }
        this.remainingTicks--;
        if (this.remainingTicks > 0) {
            this.handler.postDelayed(new DelayedTask(16, this.tickTask), DEFAULT_INTERVAL);
        }
    }

    public void restart() {
        this.handler.removeCallbacksAndMessages(null);
        this.remainingTicks = this.totalTicks;
        this.handler.postDelayed(new DelayedTask(16, this.tickTask), DEFAULT_INTERVAL);
    }
}

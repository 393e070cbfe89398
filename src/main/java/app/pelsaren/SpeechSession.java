/*
 * Tracks one piece of recognized text and the mode it is in, and returns VisualCompanionSnapshot
 * copies of mode, text and the pending flag. startPending arms a pending state with a deadline,
 * update switches into or out of CONTINUOUS mode, and both reset the counters when the text
 * changes. Both are synchronized, and snapshot takes the same lock, so each snapshot shows a
 * consistent state.
 */
package app.pelsaren;

public final class SpeechSession {
    public String text;
    public boolean pending;
    public int matchCount;
    public int failCount;
    public long deadline;
    public final float threshold = 0.7f;
    public final int minRetries = 2;
    public final int maxRetries = 3;
    public final long timeoutMillis = 1200000;
    public SpeechMode mode = SpeechMode.STANDBY;

    public static VisualCompanionSnapshot snapshot(SpeechSession speechSession) {
        VisualCompanionSnapshot visualCompanionSnapshot;
        synchronized (speechSession) {
            visualCompanionSnapshot = new VisualCompanionSnapshot(speechSession.mode, speechSession.text, speechSession.pending);
        }
        return visualCompanionSnapshot;
    }

    /**
     * Resets while keeping the text once a set deadline is reached; a deadline of 0 means no
     * deadline. The check applies only while pending or in ON_DEMAND mode. For example, a deadline
     * of 5000 with now at 5000 resets.
     */
    public final void checkTimeout(long now) {
        if (this.pending || this.mode == SpeechMode.ON_DEMAND) {
            long currentDeadline = this.deadline;
            if (0 < currentDeadline && now >= currentDeadline) {
                reset(true);
            }
        }
    }

    public final void reset(boolean keepText) {
        this.mode = SpeechMode.STANDBY;
        this.pending = false;
        this.matchCount = 0;
        this.failCount = 0;
        this.deadline = 0L;
        if (!keepText) {
            this.text = null;
        }
    }

    public final synchronized VisualCompanionSnapshot startPending(long now, String value) {
        String trimmed = StringUtils.trim(value).toString();
        if (trimmed.length() == 0) {
            return snapshot(this);
        }
        // New text clears the old text and counters first. The same text keeps the counters unless
        // pending is re-armed below.
        if (!d10.e(this.text, trimmed)) {
            reset(false);
        }
        this.text = trimmed;
        // In CONTINUOUS mode the text is stored without a pending state or deadline. Otherwise,
        // for example, now = 1000 gives a deadline of 1201000.
        if (this.mode != SpeechMode.CONTINUOUS) {
            this.mode = SpeechMode.STANDBY;
            this.pending = true;
            this.matchCount = 0;
            this.failCount = 0;
            this.deadline = this.timeoutMillis + now;
        }
        return snapshot(this);
    }

    public final synchronized VisualCompanionSnapshot update(String value, long now, boolean continuous) {
        String candidate;
        // The timeout check runs first, so an expired pending state is cleared before the new
        // value is applied.
        checkTimeout(now);
        String trimmed = StringUtils.trim(value).toString();
        if (trimmed == null || trimmed.length() <= 0) {
            candidate = null;
        } else {
            candidate = trimmed;
        }
        // Blank input changes nothing beyond the timeout check.
        if (candidate == null) {
            return snapshot(this);
        }
        if (this.text != null && !d10.e(this.text, candidate)) {
            reset(false);
        }
        this.text = candidate;
        if (continuous) {
            this.mode = SpeechMode.CONTINUOUS;
            this.pending = false;
            this.matchCount = 0;
            this.failCount = 0;
            this.deadline = 0L;
        } else if (this.mode == SpeechMode.CONTINUOUS) {
            reset(true);
        }
        return snapshot(this);
    }
}

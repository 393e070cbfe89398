/*
 * Detects change in a stream of 768-value frames and paces both how often frames are taken and how
 * often change may be reported. process compares each frame with the previous frame, a reference
 * frame and a baseline. It also keeps a smoothed motion energy, a still streak and a held frame,
 * and sets nextAllowedTime, which isReady checks before the next frame. canTrigger and
 * recordTrigger keep a separate per-minute limit and cooldown on trigger times. reset clears all
 * of this; softReset clears only the frame state.
 */
package app.pelsaren;

import kotlin.collections.ArrayDeque;

import java.util.Arrays;
import java.util.NoSuchElementException;

public final class FrameTracker {

    /**
     * Trigger timestamps in milliseconds, oldest first; canTrigger drops entries that are one
     * minute old or more.
     */
    public final ArrayDeque history = new ArrayDeque();

    public Long lastTriggerTime;

    /**
     * Set only by setBaseline and cleared only by reset; process never changes it.
     */
    public Long lastFrameTime;
    public float[] lastFrame;
    public float[] baseline;
    public float[] refFrame;
    /**
     * The time the held frame was taken; a hold more than 10000 ms old is replaced on the next
     * qualifying change.
     */
    public long holdTime;
    public float[] holdFrame;
    /**
     * Each update keeps 90% of the old value and adds 10% of the frame-to-frame motion, e.g. 0.2
     * with a motion of 0.05 gives 0.185.
     */
    public float smoothedEnergy;
    public long nextAllowedTime;
    /**
     * Counts consecutive frames whose frame-to-frame motion stayed below 0.015; any larger motion
     * resets it to zero.
     */
    public int streak;

    /**
     * Apart from pruning, this only reads state, so callers must call recordTrigger after acting.
     * Example: with earlyPerMinute 3 and triggers at 0, 20000 and 50000, a call at 55000 is
     * refused. At 61000 the entry for 0 is dropped, and the call succeeds if earlyCooldownMs has
     * passed since 50000.
     */
    public final boolean canTrigger(long nowMs, PollSchedulePolicy config) {
        // Drop trigger timestamps older than one minute.
        while (!this.history.isEmpty() && nowMs - ((Number) this.history.first()).longValue() >= 60000) {
            this.history.removeFirst();
        }
        ArrayDeque deque = this.history;
        if (deque.size() >= config.earlyPerMinute) {
            return false;
        }

        Long last = this.lastTriggerTime;
        if (last != null && nowMs - last.longValue() < config.earlyCooldownMs) {
            return false;
        }

        return true;
    }

    /**
     * Validates the frame as process does, then makes it both baseline and reference and drops any
     * hold. lastFrame is left as it is, so if no frame has been processed yet, the next process
     * call replaces this baseline with its own frame.
     */
    public final void setBaseline(long nowMs, float[] frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        // A frame holds 768 values, each within [0, 1].
        if (frame.length != 768) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else {
            for (float f : frame) {
                if (Float.isInfinite(f) || Float.isNaN(f) || !(0.0f <= f) || !(f <= 1.0f)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
            float[] baselineCopy = Arrays.copyOf(frame, frame.length);
            Intrinsics.checkNotNullExpressionValue(baselineCopy, "copyOf(...)");
            this.baseline = baselineCopy;
            float[] refCopy = Arrays.copyOf(frame, frame.length);
            Intrinsics.checkNotNullExpressionValue(refCopy, "copyOf(...)");
            this.refFrame = refCopy;
            this.holdFrame = null;
            this.lastFrameTime = Long.valueOf(nowMs);
        }
    }

    public final Long getLastFrameTime() {
        return this.lastFrameTime;
    }

    public final void recordTrigger(long nowMs) {
        this.history.addLast(nowMs);
        this.lastTriggerTime = Long.valueOf(nowMs);
    }

    /**
     * The first two values returned are the reference motion and whether the baseline motion is
     * active. The third is true only when a held frame has stayed still for at least pollMs. The
     * fourth is true only when the frame-to-frame diff reports a scene change.
     */
    public final DetectionResult process(float[] frame, long nowMs, PollSchedulePolicy config) {
        if (frame.length != 768) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else {
            for (float f : frame) {
                if (Float.isInfinite(f) || Float.isNaN(f) || !(0.0f <= f) || !(f <= 1.0f)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
            float[] previousFrame = this.lastFrame;
            float[] frameCopy = Arrays.copyOf(frame, frame.length);
            Intrinsics.checkNotNullExpressionValue(frameCopy, "copyOf(...)");
            this.lastFrame = frameCopy;
            float[] base = this.baseline;
            long pollDelay = config.pollMs;
            // The first frame, or the first one after either reset, only seeds the baseline and
            // reference; it reports zero motion with the second flag set.
            if (previousFrame == null || base == null) {
                float[] baselineCopy = Arrays.copyOf(frame, frame.length);
                Intrinsics.checkNotNullExpressionValue(baselineCopy, "copyOf(...)");
                this.baseline = baselineCopy;
                float[] refCopy = Arrays.copyOf(frame, frame.length);
                Intrinsics.checkNotNullExpressionValue(refCopy, "copyOf(...)");
                this.refFrame = refCopy;
                this.nextAllowedTime = nowMs + pollDelay;
                return new DetectionResult(0.0f, true, false, false);
            }
            boolean centerWeight = config.localChange;
            // Only this frame-to-frame diff passes !localChange; the reference and baseline diffs
            // always pass false. With localChange set, every motion value uses centerDiff,
            // otherwise meanDiff.
            DiffMetrics consecDiff = Intrinsics.z(previousFrame, frame, !centerWeight);
            float consecMotion = centerWeight ? consecDiff.centerDiff : consecDiff.meanDiff;
            float[] ref = this.refFrame;
            if (ref == null) {
                ref = base;
            }
            DiffMetrics refDiffMetrics = Intrinsics.z(ref, frame, false);
            float refMotion = centerWeight ? refDiffMetrics.centerDiff : refDiffMetrics.meanDiff;
            DiffMetrics baseDiff = Intrinsics.z(base, frame, false);
            float baseMotion = centerWeight ? baseDiff.centerDiff : baseDiff.meanDiff;
            float dynamicThreshold = (Intrinsics.v(this.smoothedEnergy, 0.0f, 0.5f) + 1.0f) * config.changeThreshold;
            // With changeThreshold 0.1, the baseline counts as active from a baseline motion of
            // 0.035 upward.
            boolean baseMotionActive = baseMotion >= config.changeThreshold * 0.35f;
            this.streak = consecMotion < 0.015f ? this.streak + 1 : 0;
            // Poll less often once the picture has been still for a few frames.
            long localPollDelay = this.streak >= 3 && this.holdFrame == null ? config.idlePollMs : pollDelay;
            this.nextAllowedTime = nowMs + localPollDelay;
            // On a scene change the new frame becomes the reference at once and any hold is
            // dropped, so later frames are measured against the new scene.
            if (consecDiff.sceneChanged) {
                float[] refCopy = Arrays.copyOf(frame, frame.length);
                Intrinsics.checkNotNullExpressionValue(refCopy, "copyOf(...)");
                this.refFrame = refCopy;
                this.holdFrame = null;
                this.smoothedEnergy = consecMotion * 0.1f + this.smoothedEnergy * 0.9f;
                return new DetectionResult(refMotion, baseMotionActive, false, true);
            }
            float maxValue = ArrayUtils.max(frame);
            if (frame.length == 0) {
                throw new NoSuchElementException();
            } else {
                float minValue = frame[0];
                IntProgressionIterator it = new IntProgression(1, frame.length - 1, 1).iterator();
                while (it.hasNext) {
                    minValue = Math.min(minValue, frame[it.nextInt()]);
                }
                float localSpreadThreshold = 0.08f;
                // Frames whose largest and smallest values differ by 0.08 or less never start a
                // hold; e.g. values between 0.40 and 0.50 give a spread of 0.10 and pass.
                boolean spreadTrigger = maxValue - minValue > localSpreadThreshold;
                // Here the hold is dropped and the energy updated; the two hold paths below return
                // without updating the energy.
                if (refMotion < dynamicThreshold || !spreadTrigger) {
                    this.holdFrame = null;
                    this.smoothedEnergy = consecMotion * 0.1f + this.smoothedEnergy * 0.9f;
                    return new DetectionResult(refMotion, baseMotionActive, false, false);
                }
                float[] hold = this.holdFrame;
                // Example: with pollMs 500 and a hold taken at 1000, a frame at 1600 that stays
                // within half the threshold of the hold reports the third flag as true, while a
                // frame at 1200 reports false. From 11001 on, the hold is too old and is replaced.
                if (hold != null && nowMs - this.holdTime <= 10000) {
                    DiffMetrics holdDiff = Intrinsics.z(hold, frame, false);
                    float holdMotion = centerWeight ? holdDiff.centerDiff : holdDiff.meanDiff;
                    if (!(holdMotion > dynamicThreshold * 0.5f)) {
                        return new DetectionResult(refMotion, baseMotionActive, nowMs - this.holdTime >= pollDelay, false);
                    }
                }
                // Otherwise the current frame becomes the new hold, and its time restarts the
                // wait.
                float[] holdCopy = Arrays.copyOf(frame, frame.length);
                Intrinsics.checkNotNullExpressionValue(holdCopy, "copyOf(...)");
                this.holdFrame = holdCopy;
                this.holdTime = nowMs;
                return new DetectionResult(refMotion, baseMotionActive, false, false);
            }
        }
    }

    /**
     * Also clears the trigger history and lastFrameTime, so the next process call seeds a fresh
     * baseline and isReady is true at once.
     */
    public final void reset() {
        this.lastFrame = null;
        this.baseline = null;
        this.refFrame = null;
        this.holdFrame = null;
        this.streak = 0;
        this.smoothedEnergy = 0.0f;
        this.nextAllowedTime = 0;
        this.history.clear();
        this.lastTriggerTime = null;
        this.lastFrameTime = null;
    }

    /**
     * Keeps history, lastTriggerTime and lastFrameTime, so the per-minute limit and the cooldown
     * still apply afterwards.
     */
    public final void softReset() {
        this.lastFrame = null;
        this.baseline = null;
        this.refFrame = null;
        this.holdFrame = null;
        this.nextAllowedTime = 0;
        this.streak = 0;
        this.smoothedEnergy = 0.0f;
    }

    public final boolean isReady(long nowMs) {
        return nowMs >= this.nextAllowedTime;
    }
}

/*
 * Immutable value holding poll intervals, per-state delays, a change threshold, an early-poll
 * budget and a focus rectangle in 0..1 units. The full constructor rejects only a null mode or
 * family. Every range rule lives in isValid, so a policy built from outside data must pass isValid
 * before its values are relied on. equals, hashCode and toString cover all eighteen fields, so two
 * policies are unequal as soon as any one value differs.
 */
package app.pelsaren;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class PollSchedulePolicy {
    public final float changeThreshold;
    public final long combatMs;
    public final long dangerMs;
    public final String family;
    /**
     * focusX, focusY, focusW and focusH together form a rectangle; isValid requires it to have
     * positive size and to lie inside the unit square.
     */
    public final float focusH;
    public final float focusW;
    public final float focusX;
    public final float focusY;
    public final long idlePollMs;
    public final boolean localChange;
    public final long lobbyMs;
    /**
     * isValid requires this to be at least the largest of playingMs, combatMs, dangerMs, lobbyMs
     * and transitionMs, so no state delay can exceed it.
     */
    public final long maxStillMs;
    public final String mode;
    public final long pollMs;
    public final long playingMs;
    /**
     * Allowed number of early polls per minute; isValid accepts only 1 to 4.
     */
    public final int earlyPerMinute;
    public final long earlyCooldownMs;
    public final long transitionMs;

    public PollSchedulePolicy() {
        // The defaults pass isValid: pollMs 2000 lies in 1000..8000, and idlePollMs 6000 is at
        // least 2000 and at most 12000. All five state delays lie in 3000..120000, and maxStillMs
        // 60000 covers the largest of them, lobbyMs 30000. The threshold 0.10, cooldown 15000 and
        // early count 2 are also in range, and the focus rectangle 0,0,1,1 fits exactly.
        this("off", "generic", 2000L, 6000L, 15000L, 8000L, 6000L, 30000L, 10000L, 60000L, 0.10f, false, 15000L, 2, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public PollSchedulePolicy(String mode, String family, long pollMs, long idlePollMs,
                          long playingMs, long combatMs, long dangerMs,
                          long lobbyMs, long transitionMs, long maxStillMs, float changeThreshold,
                          boolean localChange, long earlyCooldownMs, int earlyPerMinute,
                          float focusX, float focusY, float focusW, float focusH) {
        NullChecks.checkNotNullParameter(mode, "mode");
        NullChecks.checkNotNullParameter(family, "family");
        this.mode = mode;
        this.family = family;
        this.pollMs = pollMs;
        this.idlePollMs = idlePollMs;
        this.playingMs = playingMs;
        this.combatMs = combatMs;
        this.dangerMs = dangerMs;
        this.lobbyMs = lobbyMs;
        this.transitionMs = transitionMs;
        this.maxStillMs = maxStillMs;
        this.changeThreshold = changeThreshold;
        this.localChange = localChange;
        this.earlyCooldownMs = earlyCooldownMs;
        this.earlyPerMinute = earlyPerMinute;
        this.focusX = focusX;
        this.focusY = focusY;
        this.focusW = focusW;
        this.focusH = focusH;
    }

    public String getMode() {
        return this.mode;
    }

    public String getFamily() {
        return this.family;
    }

    public long getMaxStillMs() {
        return this.maxStillMs;
    }

    /**
     * Checks the rules in a fixed order and returns false at the first one broken. Mode and family
     * must be members of small fixed sets, compared with case-sensitive equality.
     */
    public boolean isValid() {
        if (!AnalyticsTracker.setOf(new String[]{"off", "shadow", "enabled"}).contains(this.mode)) {
            return false;
        }
        if (!AnalyticsTracker.setOf(new String[]{"generic", "action", "turn_based", "puzzle", "simulation"}).contains(this.family)) {
            return false;
        }
        if (!(0.0f <= this.focusX && this.focusX <= 1.0f)) {
            return false;
        }
        if (!(0.0f <= this.focusY && this.focusY <= 1.0f)) {
            return false;
        }
        // Width and height must be strictly positive, so a zero-size rectangle is rejected.
        if (!(this.focusW > 0.0f) || !(this.focusH > 0.0f)) {
            return false;
        }
        // The rectangle must end inside the unit square; focusX 0.5 with focusW 0.6 reaches 1.1
        // and fails.
        if (!(this.focusX + this.focusW <= 1.0f) || !(this.focusY + this.focusH <= 1.0f)) {
            return false;
        }
        // The upper bounds are written as exclusive limits one above the real maximum, so pollMs
        // may be 1000 to 8000 inclusive.
        if (this.pollMs < 1000 || this.pollMs >= 8001) {
            return false;
        }
        // The idle interval can never be shorter than the active poll interval.
        if (this.idlePollMs < this.pollMs || this.idlePollMs >= 12001) {
            return false;
        }
        // Each of the five state delays must lie in 3000..120000 ms inclusive.
        for (long value : new Long[]{Long.valueOf(this.playingMs), Long.valueOf(this.combatMs), Long.valueOf(this.dangerMs), Long.valueOf(this.lobbyMs), Long.valueOf(this.transitionMs)}) {
            if (value < 3000 || value >= 120001) {
                return false;
            }
        }
        if (this.maxStillMs < 30000 || this.maxStillMs >= 180001) {
            return false;
        }
        // Finds the largest of the same five delays by comparing them in turn; the list always has
        // five entries, so the empty case is not reached.
        Iterator it = ((Iterable) RuntimeHelpers.listOf(new Long[]{Long.valueOf(this.playingMs), Long.valueOf(this.combatMs), Long.valueOf(this.dangerMs), Long.valueOf(this.lobbyMs), Long.valueOf(this.transitionMs)})).iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        Comparable maxElem = (Comparable) it.next();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Comparable e2 = (Comparable) it.next();
            if (maxElem.compareTo(e2) < 0) {
                maxElem = e2;
            }
        }
        // For example, a combatMs of 90000 with maxStillMs 60000 fails here, even though both
        // values pass their own range checks.
        if (this.maxStillMs < ((Number) maxElem).longValue()) {
            return false;
        }
        // A NaN threshold fails both comparisons and is rejected.
        if (!(0.03f <= this.changeThreshold && this.changeThreshold <= 0.50f)) {
            return false;
        }
        if (this.earlyCooldownMs < 10000 || this.earlyCooldownMs >= 120001) {
            return false;
        }
        // The final rule sets the result directly: earlyPerMinute 1 to 4 is valid, and 0 or 5 is
        // not.
        return this.earlyPerMinute >= 1 && this.earlyPerMinute < 5;
    }

    public String toString() {
        String str = this.mode;
        String str2 = this.family;
        long j = this.pollMs;
        long j2 = this.idlePollMs;
        long j3 = this.playingMs;
        long j4 = this.combatMs;
        long j5 = this.dangerMs;
        long j6 = this.lobbyMs;
        long j7 = this.transitionMs;
        long j8 = this.maxStillMs;
        float f = this.changeThreshold;
        boolean z = this.localChange;
        long j9 = this.earlyCooldownMs;
        int i = this.earlyPerMinute;
        float f2 = this.focusX;
        float f3 = this.focusY;
        float f4 = this.focusW;
        float f5 = this.focusH;
        return "L3SchedulePolicy(mode=" + str + ", family=" + str2 + ", pollMs=" + j + ", idlePollMs=" + j2 + ", playingMs=" + j3 + ", combatMs=" + j4 + ", dangerMs=" + j5 + ", lobbyMs=" + j6 + ", transitionMs=" + j7 + ", maxStillMs=" + j8 + ", changeThreshold=" + f + ", localChange=" + z + ", earlyCooldownMs=" + j9 + ", earlyPerMinute=" + i + ", focusX=" + f2 + ", focusY=" + f3 + ", focusW=" + f4 + ", focusH=" + f5 + ')';
    }

    /**
     * Compares every field. Floats go through Float.compare, so NaN equals NaN while 0.0f and
     * -0.0f count as different.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PollSchedulePolicy)) {
            return false;
        }
        PollSchedulePolicy l3SchedulePolicy = (PollSchedulePolicy) o;
        if (!NullChecks.areEqual(this.mode, l3SchedulePolicy.mode)) {
            return false;
        }
        if (!NullChecks.areEqual(this.family, l3SchedulePolicy.family)) {
            return false;
        }
        if (this.pollMs != l3SchedulePolicy.pollMs) {
            return false;
        }
        if (this.idlePollMs != l3SchedulePolicy.idlePollMs) {
            return false;
        }
        if (this.playingMs != l3SchedulePolicy.playingMs) {
            return false;
        }
        if (this.combatMs != l3SchedulePolicy.combatMs) {
            return false;
        }
        if (this.dangerMs != l3SchedulePolicy.dangerMs) {
            return false;
        }
        if (this.lobbyMs != l3SchedulePolicy.lobbyMs) {
            return false;
        }
        if (this.transitionMs != l3SchedulePolicy.transitionMs) {
            return false;
        }
        if (this.maxStillMs != l3SchedulePolicy.maxStillMs) {
            return false;
        }
        if (Float.compare(this.changeThreshold, l3SchedulePolicy.changeThreshold) != 0) {
            return false;
        }
        if (this.localChange != l3SchedulePolicy.localChange) {
            return false;
        }
        if (this.earlyCooldownMs != l3SchedulePolicy.earlyCooldownMs) {
            return false;
        }
        if (this.earlyPerMinute != l3SchedulePolicy.earlyPerMinute) {
            return false;
        }
        if (Float.compare(this.focusX, l3SchedulePolicy.focusX) != 0) {
            return false;
        }
        if (Float.compare(this.focusY, l3SchedulePolicy.focusY) != 0) {
            return false;
        }
        if (Float.compare(this.focusW, l3SchedulePolicy.focusW) != 0) {
            return false;
        }
        return Float.compare(this.focusH, l3SchedulePolicy.focusH) == 0;
    }

    public int hashCode() {
        // mode cannot be null here because the constructor checks it. The remaining fields are
        // folded in with multiplier 31, in the same order that equals compares them.
        int result = this.mode.hashCode() * 31;
        result = DataClassHelpers.hashString(this.family, result, 31);
        result = GeneratedHelpers.hashLong(this.pollMs, result, 31);
        result = GeneratedHelpers.hashLong(this.idlePollMs, result, 31);
        result = GeneratedHelpers.hashLong(this.playingMs, result, 31);
        result = GeneratedHelpers.hashLong(this.combatMs, result, 31);
        result = GeneratedHelpers.hashLong(this.dangerMs, result, 31);
        result = GeneratedHelpers.hashLong(this.lobbyMs, result, 31);
        result = GeneratedHelpers.hashLong(this.transitionMs, result, 31);
        result = GeneratedHelpers.hashLong(this.maxStillMs, result, 31);
        result = DataClassHelpers.hashFloat(this.changeThreshold, result, 31);
        result = DataClassHelpers.hashBoolean(this.localChange, result, 31);
        result = GeneratedHelpers.hashLong(this.earlyCooldownMs, result, 31);
        result = DataClassHelpers.hashInt(this.earlyPerMinute, result, 31);
        result = DataClassHelpers.hashFloat(this.focusX, result, 31);
        result = DataClassHelpers.hashFloat(this.focusY, result, 31);
        result = DataClassHelpers.hashFloat(this.focusW, result, 31);
        return Float.hashCode(this.focusH) + result;
    }
}

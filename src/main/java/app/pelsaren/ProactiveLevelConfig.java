/*
 * Immutable configuration for one CompanionPreference level: which proactive checks that level
 * permits, and the minimum spacing between ambient probes. The constructor derives every field
 * except level from its arguments and a defaults bitmask. equals, hashCode and toString cover all
 * eight fields.
 */
package app.pelsaren;

public final class ProactiveLevelConfig {
    /**
     * Compared by reference in equals, so two configs match only when they share the same level
     * instance.
     */
    public final CompanionPreference level;
    public final boolean allowsEventScan;
    public final boolean allowsResultScan;
    public final boolean allowsAmbientCheck;
    public final boolean allowsCombatFollowup;
    public final boolean allowsCombatCompanionship;
    public final boolean allowsCombatDiscoveryAccel;
    /**
     * In milliseconds; the mask default is 90000, that is 90 seconds.
     */
    public final long ambientProbeMinIntervalMs;

    /**
     * The two scan flags have no argument: allowsEventScan is true only with bit 0x2, and
     * allowsResultScan only with bit 0x4. Bits 0x8 to 0x40 force their flag to false instead of
     * using the argument, and bit 0x80 forces a 90000 ms interval. Bit 0x1 is never read, so level
     * always comes from the argument. For example, mask 0x86 gives both scan flags true and a
     * 90000 ms interval, with the other four flags taken from the arguments.
     */
    public ProactiveLevelConfig(CompanionPreference level, boolean allowsAmbientCheck, boolean allowsCombatFollowup, boolean allowsCombatCompanionship, boolean allowsCombatDiscoveryAccel, long ambientProbeMinIntervalMs, int defaultsMask) {
        // A set bit in defaultsMask selects that field's default value.
        boolean eventScan = (defaultsMask & 0x2) != 0;
        boolean resultScan = (defaultsMask & 0x4) != 0;
        boolean ambientCheck = (defaultsMask & 0x8) != 0 ? false : allowsAmbientCheck;
        boolean combatFollowup = (defaultsMask & 0x10) != 0 ? false : allowsCombatFollowup;
        boolean combatCompanionship = (defaultsMask & 0x20) != 0 ? false : allowsCombatCompanionship;
        boolean combatDiscoveryAccel = (defaultsMask & 0x40) != 0 ? false : allowsCombatDiscoveryAccel;
        long probeInterval = (defaultsMask & 0x80) != 0 ? 90000L : ambientProbeMinIntervalMs;
        this.level = level;
        this.allowsEventScan = eventScan;
        this.allowsResultScan = resultScan;
        this.allowsAmbientCheck = ambientCheck;
        this.allowsCombatFollowup = combatFollowup;
        this.allowsCombatCompanionship = combatCompanionship;
        this.allowsCombatDiscoveryAccel = combatDiscoveryAccel;
        this.ambientProbeMinIntervalMs = probeInterval;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProactiveLevelConfig)) {
            return false;
        }
        ProactiveLevelConfig that = (ProactiveLevelConfig) other;
        if (this.level != that.level) {
            return false;
        }
        if (this.allowsEventScan != that.allowsEventScan) {
            return false;
        }
        if (this.allowsResultScan != that.allowsResultScan) {
            return false;
        }
        if (this.allowsAmbientCheck != that.allowsAmbientCheck) {
            return false;
        }
        if (this.allowsCombatFollowup != that.allowsCombatFollowup) {
            return false;
        }
        if (this.allowsCombatCompanionship != that.allowsCombatCompanionship) {
            return false;
        }
        if (this.allowsCombatDiscoveryAccel != that.allowsCombatDiscoveryAccel) {
            return false;
        }
        return this.ambientProbeMinIntervalMs == that.ambientProbeMinIntervalMs;
    }

    /**
     * The level's hash times 31 starts the chain, the six flags are folded in field order through
     * HashUtils.combineBoolean, and the interval's Long.hashCode is added last, matching equals.
     */
    public final int hashCode() {
        int result = this.level.hashCode();
        result = HashUtils.combineBoolean(this.allowsEventScan, result * 31, 31);
        result = HashUtils.combineBoolean(this.allowsResultScan, result, 31);
        result = HashUtils.combineBoolean(this.allowsAmbientCheck, result, 31);
        result = HashUtils.combineBoolean(this.allowsCombatFollowup, result, 31);
        result = HashUtils.combineBoolean(this.allowsCombatCompanionship, result, 31);
        result = HashUtils.combineBoolean(this.allowsCombatDiscoveryAccel, result, 31);
        return Long.hashCode(this.ambientProbeMinIntervalMs) + result;
    }

    public final String toString() {
        return "ProactiveLevelConfig(level=" + this.level + ", allowsEventScan=" + this.allowsEventScan + ", allowsResultScan=" + this.allowsResultScan + ", allowsAmbientCheck=" + this.allowsAmbientCheck + ", allowsCombatFollowup=" + this.allowsCombatFollowup + ", allowsCombatCompanionship=" + this.allowsCombatCompanionship + ", allowsCombatDiscoveryAccel=" + this.allowsCombatDiscoveryAccel + ", ambientProbeMinIntervalMs=" + this.ambientProbeMinIntervalMs + ")";
    }
}

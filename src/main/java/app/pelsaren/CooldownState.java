/*
 * Tracks when an action may run again. block resets the attempt state and pushes the blockedUntil
 * and maxEndTime deadlines later. The static helpers wrap block with flag handling or add a fixed
 * extension. isReady reports whether now has reached both deadlines.
 */
package app.pelsaren;

public final class CooldownState {
    public static final String[] ACTION_LABELS     = { "移动", "发育", "清兵", "无战斗", "地图", "游走", "补刀", "回城" };
    public static final String[] BATTLE_STATUS_LABELS = { "无战斗", "非战斗", "没有战斗", "未见战斗" };
    public static final String[] BATTLE_ACTION_LABELS = { "交战", "团战", "技能释放", "击杀", "对抗中", "战斗中" };
    public static final String[] HP_LABELS         = { "残血", "濒危", "血条极低", "血条低", "危险" };
    public static final String[] RESULT_LABELS     = { "胜利", "失败", "MVP", "结算", "胜利界面", "失败界面" };

    public boolean active;
    public long blockedUntil;
    public ProbeIntent owner;
    public int attempts;
    public long startTime;
    public boolean paused;
    public String blockReason;
    public long maxEndTime;
    public CooldownTarget target;
    public PhaseState pending;
    public PollSchedulePolicy callback;

    /**
     * Returns true at the first option for which StringUtils.matches, called with true as its
     * third argument, reports a match; an empty options array yields false.
     */
    public static boolean equalsAnyIgnoreCase(String str, String[] options) {
        boolean match = false;
        for (String option : options) {
            match = StringUtils.matches(str, option, true);
            if (match) return true;
        }
        return match;
    }

    public static void blockFor(
            CooldownState state,
            long now,
            String reason,
            int flags) {
        long extraMs = 0L;
        String blockReason = reason;
        // Flag bit 2 adds 15000 ms to the block and bit 4 replaces the reason with
        // request_failure; other bits are ignored.
        if ((flags & 2) != 0) {
            extraMs = 15000L;
        }
        if ((flags & 4) != 0) {
            blockReason = "request_failure";
        }
        state.block(now, extraMs, blockReason);
    }

    public static void extendBlock(CooldownState state, long now) {
        long newEnd = Intrinsics.s(3000L, 0L) + now;
        // The deadline only moves later, never earlier.
        if (newEnd > state.blockedUntil) {
            state.blockedUntil = newEnd;
        }
    }

    public final boolean isReady(long now) {
        boolean ready = true;
        // Ready only when now has reached both deadlines.
        if (now < this.blockedUntil || now < this.maxEndTime) {
            ready = false;
        }
        return ready;
    }

    public final PollSchedulePolicy getCallback() {
        return this.callback;
    }

    public final void setCallback(final PollSchedulePolicy callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.callback = callback;
    }

    public final ProbeIntent getOwner() {
        return this.owner;
    }

    public final void block(long now, long extraMs, String reason) {
        Intrinsics.checkNotNullParameter((Object)reason, "reason");
        // A block discards attempts, startTime and pending before setting deadlines.
        this.attempts = 0;
        this.startTime = 0L;
        this.pending = null;
        long end = now + extraMs;

        // The reason follows the latest end: with maxEndTime 10000, a block at now 5000 with
        // extraMs 15000 ends at 20000 and takes over the reason, while extraMs 0 ends at 5000 and
        // keeps the old one.
        if (end >= this.maxEndTime) {
            this.blockReason = reason;
        }
        this.maxEndTime = Math.max(this.maxEndTime, end);
        final long newEnd = Intrinsics.s(extraMs, 0L) + now;
        if (newEnd > this.blockedUntil) {
            this.blockedUntil = newEnd;
        }
    }
}

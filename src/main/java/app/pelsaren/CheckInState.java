/*
 * Value object for one daily check-in: whether it was claimed, resetsInMs, the vitality and
 * affection gains, the vitalityFull flag, the bean count, the day string, the autoPrompt flag and
 * a calendar. All nine fields are final, and equality, hashing and the text form each cover all of
 * them, so two states built from the same values compare equal.
 */
package app.pelsaren;

/** Daily check-in state with its calendar. */
public final class CheckInState {

    public final boolean claimed;
    public final long resetsInMs;
    public final double vitalityGain;
    public final int affectionGain;
    public final boolean vitalityFull;
    public final int beans;
    public final String day;
    public final boolean autoPrompt;
    /**
     * May be null; hashCode then adds 0 for it and toString prints "null".
     */
    public final CalendarState calendar;

    public CheckInState(boolean claimed, long resetsInMs, double vitalityGain, int affectionGain,
                        boolean vitalityFull, int beans, String day, boolean autoPrompt, CalendarState calendar) {
        this.claimed = claimed;
        this.resetsInMs = resetsInMs;
        this.vitalityGain = vitalityGain;
        this.affectionGain = affectionGain;
        this.vitalityFull = vitalityFull;
        this.beans = beans;
        this.day = day;
        this.autoPrompt = autoPrompt;
        this.calendar = calendar;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckInState)) {
            return false;
        }
        CheckInState checkIn = (CheckInState) obj;
        // The gains are compared with Double.compare, so two NaN gains count as equal and 0.0
        // differs from -0.0, which keeps equals consistent with Double.hashCode.
        return this.claimed == checkIn.claimed && this.resetsInMs == checkIn.resetsInMs && Double.compare(this.vitalityGain, checkIn.vitalityGain) == 0 && this.affectionGain == checkIn.affectionGain && this.vitalityFull == checkIn.vitalityFull && this.beans == checkIn.beans && Intrinsics.areEqual(this.day, checkIn.day) && this.autoPrompt == checkIn.autoPrompt && Intrinsics.areEqual(this.calendar, checkIn.calendar);
    }

    @Override
    public int hashCode() {
        // Hashing starts from claimed and resetsInMs, then folds in each later field in
        // declaration order through HashUtils, passing 31 each time, and adds calendar last.
        int result = Boolean.hashCode(this.claimed);
        int hashCode = Long.hashCode(this.resetsInMs);
        return (this.calendar == null ? 0 : this.calendar.hashCode()) + HashUtils.combineBoolean(this.autoPrompt, HashUtils.combineString(this.day, HashUtils.combineInt(this.beans, HashUtils.combineBoolean(this.vitalityFull, HashUtils.combineInt(this.affectionGain, (Double.hashCode(this.vitalityGain) + ((result * 31) + hashCode) * 31) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        boolean claimed = this.claimed;
        long resetsInMs = this.resetsInMs;
        double vitalityGain = this.vitalityGain;
        int affectionGain = this.affectionGain;
        boolean vitalityFull = this.vitalityFull;
        int beans = this.beans;
        String day = this.day;
        boolean autoPrompt = this.autoPrompt;
        CalendarState calendarState = this.calendar;
        // The text opens with "CheckIn(" rather than the class name and lists fields in
        // declaration order, e.g. CheckIn(claimed=true, resetsInMs=5000, ...).
        StringBuilder sb = new StringBuilder("CheckIn(claimed=");
        sb.append(claimed);
        sb.append(", resetsInMs=");
        sb.append(resetsInMs);
        sb.append(", vitalityGain=");
        sb.append(vitalityGain);
        sb.append(", affectionGain=");
        sb.append(affectionGain);
        sb.append(", vitalityFull=");
        sb.append(vitalityFull);
        sb.append(", beans=");
        sb.append(beans);
        sb.append(", day=");
        sb.append(day);
        sb.append(", autoPrompt=");
        sb.append(autoPrompt);
        sb.append(", calendar=");
        sb.append(calendarState);
        sb.append(")");
        return sb.toString();
    }
}

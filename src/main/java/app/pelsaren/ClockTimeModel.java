package app.pelsaren;

/**
 * The time shown by a time picker: hour (0..23), minute, and the clock format (1 is the 24-hour
 * clock, 0 the 12-hour clock).
 */
public final class ClockTimeModel {
    public final int format;
    public int hour;
    public int minute;

    public ClockTimeModel(int hour, int minute, int format) {
        this.hour = hour;
        this.minute = minute;
        this.format = format;
    }

    /** The hour as the clock face shows it: 0..23 on a 24-hour clock, 1..12 otherwise. */
    public int hourForDisplay() {
        if (this.format == 1) {
            return this.hour % 24;
        }
        int hour12 = this.hour % 12;
        return hour12 == 0 ? 12 : hour12;
    }
}

package app.pelsaren;

/**
 * The last proactive text spoken (with its source and tag) and how often it repeated in a row, so
 * a line is not said again and again; reset on every game start.
 */
public final class RecentTextWindow {
    public static String lastText;
    public static String lastSource;
    public static String lastTag;
    public static int repeatCount;

    private RecentTextWindow() {
    }

    /** Notes a spoken text; returns how many times in a row it was said now. */
    public static synchronized int record(String text, String source, String tag) {
        if (text != null && text.equals(lastText)) {
            repeatCount++;
        } else {
            repeatCount = 1;
        }
        lastText = text;
        lastSource = source;
        lastTag = tag;
        return repeatCount;
    }
}

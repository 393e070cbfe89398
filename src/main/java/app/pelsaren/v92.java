package app.pelsaren;

/**
 * Merged Kotlin library helpers: radix check, float rounding, and running a channel's
 * undelivered-element callback.
 */
public final class v92 {
    private v92() {
    }

    /** The radix when it is in 2..36; else IllegalArgumentException. */
    public static int i(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }

    public static int V(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }

    /**
     * Calls onUndeliveredElement with element; what it throws is returned wrapped (added to
     * previous when there is one), else previous.
     */
    public static RuntimeException h(SingleArgCallback onUndeliveredElement, Object element, RuntimeException previous) {
        try {
            onUndeliveredElement.invoke(element);
        } catch (Throwable th) {
            if (previous != null && previous.getCause() != th) {
                previous.addSuppressed(th);
                return previous;
            }
            return new RuntimeException("Exception in undelivered element handler for " + element, th);
        }
        return previous;
    }
}

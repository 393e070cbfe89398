/*
 * Supplies the StreamSignal value that marks the end of a stream, shared through INSTANCE.
 */
package app.pelsaren;

/*
“End” 单例标记：所有实例彼此相等，toString 为 "End"。
 */
public final class EndMarker implements StreamSignal {
    public static final EndMarker INSTANCE = new EndMarker();

    @Override
    public final String toString() {
        return "End";
    }

    @Override
    public final int hashCode() {
        // The fixed hash stays consistent with equals, under which every EndMarker is equal.
        return -359298591;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof EndMarker ? true : false;
        }
    }
}

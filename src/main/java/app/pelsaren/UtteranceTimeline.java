/*
 * Tracks how many utterances, up to capacity, have been issued, and records their end times in
 * order. recordEnd must be called with indices 0, 1, 2 and so on, strictly in sequence and only
 * for issued ones. pollBefore counts the recorded ends at or before a time and issues new indices
 * up to two past that count.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class UtteranceTimeline {

    public final int capacity;

    public final ArrayList endTimes;

    public int issuedCount;

    public boolean closed;

    public int endedCount;

    public UtteranceTimeline(int capacity) {
        this.capacity = capacity;
        this.endTimes = new ArrayList();
    }

    public final void recordEnd(int index, long end) {
        if (index != this.endedCount || index >= this.issuedCount) {
            throw new IllegalStateException("unexpected_utterance_end".toString());
        }
        // When index equals the list size, the end time is appended; it must not be before the
        // last recorded one, so endTimes stays non-decreasing.
        if (index == this.endTimes.size()) {
            if (!this.endTimes.isEmpty() && end < ((Number) CollectionUtils3.last(this.endTimes)).longValue()) {
                throw new IllegalStateException("Check failed.".toString());
            }
            this.endTimes.add(Long.valueOf(end));
        }
        this.endedCount++;
    }

    public final List pollBefore(long time) {
        Iterable<Number> iterable = this.endTimes;
        boolean isCollection = iterable instanceof Collection;
        int count = 0;
        if (!isCollection || !((Collection) iterable).isEmpty()) {
            for (Number number : iterable) {
                if (number.longValue() <= time && (count = count + 1) < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        // With capacity 5, issuedCount 1 and one end at or before time, the limit is min(5, 3) =
        // 3, so [1, 2] is returned and issuedCount becomes 3. Repeating the call with the same
        // count returns an empty list.
        List list = CollectionUtils3.toList(KotlinSupport.until(this.issuedCount, Math.min(this.capacity, count + 2)));
        this.issuedCount = Math.max(this.issuedCount, Math.min(this.capacity, count + 2));
        return list;
    }
}

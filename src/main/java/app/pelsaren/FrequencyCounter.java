/*
 * Tallies occurrences of integer keys in a HashMap and reports every key that shares the highest
 * tally.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FrequencyCounter {
    public final HashMap counts = new HashMap();

    public final int[] mostFrequentKeys() {
        ArrayList keys = new ArrayList();
        // Starting at -1 lets the first entry always take the lead; ties join the list, so counts
        // {1:3, 2:3, 5:1} give keys 1 and 2 in HashMap iteration order, and an empty map gives an
        // empty result.
        int max = -1;
        for (Map.Entry entry : (Set<Map.Entry>) this.counts.entrySet()) {
            if (((Integer) entry.getValue()).intValue() > max) {
                max = ((Integer) entry.getValue()).intValue();
                keys.clear();
                keys.add(entry.getKey());
            } else if (((Integer) entry.getValue()).intValue() == max) {
                keys.add(entry.getKey());
            }
        }
        return wu0.k0(keys);
    }

    public final void increment(int key) {
        HashMap counts = this.counts;
        Integer current = (Integer) counts.get(key);
        // An absent key counts from 0, so its first increment stores 1.
        counts.put(key, Integer.valueOf((current == null ? Integer.valueOf(0) : current).intValue() + 1));
    }
}

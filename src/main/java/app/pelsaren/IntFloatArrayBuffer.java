/*
 * Keeps four growable lists built from parallel arrays. Each list pairs int keys with int, float,
 * String or boolean values and has its own count of used slots. Every append doubles both arrays
 * of its list when they are full, then writes the key and value at the current count. The arrays
 * are never created here, so each one must already exist with a non-zero length before the first
 * append, because doubling a zero length still gives zero.
 */
package app.pelsaren;

import java.util.Arrays;

public final class IntFloatArrayBuffer {
    /**
     * Keys of the int-int list. secondInts holds the values at the same indexes, and pairCount is
     * the number of slots in use.
     */
    public int[] firstInts;
    public int[] secondInts;
    public int pairCount;
    public int[] floatKeys;
    public float[] floatValues;
    public int floatCount;
    public int[] stringKeys;
    public String[] stringValues;
    public int stringCount;
    public int[] boolKeys;
    public boolean[] boolValues;
    public int boolCount;

    public final void appendIntBool(int key, boolean value) {
        int count = this.boolCount;
        int[] keys = this.boolKeys;
        // Growth happens when the count reaches capacity. For example, capacity 4 holding 4
        // entries becomes 8, and the value array is copied to the same length so the two arrays
        // stay parallel.
        if (count >= keys.length) {
            this.boolKeys = Arrays.copyOf(keys, keys.length * 2);
            boolean[] values = this.boolValues;
            this.boolValues = Arrays.copyOf(values, values.length * 2);
        }
        // The fields are read again after any growth, so the writes land in the new arrays rather
        // than the ones captured before.
        int[] grownKeys = this.boolKeys;
        int index = this.boolCount;
        grownKeys[index] = key;
        boolean[] grownValues = this.boolValues;
        this.boolCount = index + 1;
        grownValues[index] = value;
    }

    public final void appendIntFloat(int key, float value) {
        int count = this.floatCount;
        int[] keys = this.floatKeys;
        // Uses the same doubling rule and write order as appendIntBool.
        if (count >= keys.length) {
            this.floatKeys = Arrays.copyOf(keys, keys.length * 2);
            float[] values = this.floatValues;
            this.floatValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] grownKeys = this.floatKeys;
        int index = this.floatCount;
        grownKeys[index] = key;
        float[] grownValues = this.floatValues;
        this.floatCount = index + 1;
        grownValues[index] = value;
    }

    public final void appendIntInt(int key, int value) {
        int count = this.pairCount;
        int[] keys = this.firstInts;
        // Uses the same doubling rule and write order as appendIntBool.
        if (count >= keys.length) {
            this.firstInts = Arrays.copyOf(keys, keys.length * 2);
            int[] values = this.secondInts;
            this.secondInts = Arrays.copyOf(values, values.length * 2);
        }
        int[] grownKeys = this.firstInts;
        int index = this.pairCount;
        grownKeys[index] = key;
        int[] grownValues = this.secondInts;
        this.pairCount = index + 1;
        grownValues[index] = value;
    }

    public final void appendIntString(int key, String value) {
        int count = this.stringCount;
        int[] keys = this.stringKeys;
        // Uses the same doubling rule and write order as appendIntBool.
        if (count >= keys.length) {
            this.stringKeys = Arrays.copyOf(keys, keys.length * 2);
            String[] values = this.stringValues;
            this.stringValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] grownKeys = this.stringKeys;
        int index = this.stringCount;
        grownKeys[index] = key;
        String[] grownValues = this.stringValues;
        this.stringCount = index + 1;
        grownValues[index] = value;
    }
}

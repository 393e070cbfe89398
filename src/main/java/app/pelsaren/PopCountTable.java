package app.pelsaren;

import java.lang.reflect.Array;

public abstract class PopCountTable {
    public static final float[][] bitCounts;

    static {
        // One row of eight values per entry in zxing's PDF417 SYMBOL_TABLE. Both counts must stay equal.
        int[] dimensions = {2787, 8};
        bitCounts = (float[][]) Array.newInstance(float.class, dimensions);
        // Each packed value holds eight alternating runs of equal bits, lowest bits last;
        // every run length is stored scaled by 1/17.
        for (int i = 0; i < 2787; i++) {
            int bits = com.google.zxing.pdf417.PDF417Common.SYMBOL_TABLE[i];
            int current = bits & 1;
            int run = 0;
            while (run < 8) {
                float f = 0.0f;
                int next;
                while (true) {
                    next = bits & 1;
                    if (next != current) {
                        break;
                    }
                    f += 1.0f;
                    bits >>= 1;
                }
                // Runs fill from index 7 down to 0. For example, a lowest run of three equal bits
                // stores 3/17 at index 7.
                bitCounts[i][7 - run] = f / 17.0f;
                run++;
                current = next;
            }
        }
    }
}

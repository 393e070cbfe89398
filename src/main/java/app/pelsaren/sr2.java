package app.pelsaren;

import com.bumptech.glide.util.Util;

/** Glide's Util under a short name: b = bothNullOrEqual. */
public final class sr2 {
    private sr2() {
    }

    public static boolean b(Object a, Object b) {
        return Util.bothNullOrEqual(a, b);
    }
}

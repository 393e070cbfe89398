package app.pelsaren;

import androidx.core.util.ObjectsCompat;

/**
 * androidx.core.util.ObjectsCompat.equals under the app's name.
 */
public final class ym1 {
    private ym1() {
    }

    public static boolean a(Object first, Object second) {
        return ObjectsCompat.equals(first, second);
    }
}

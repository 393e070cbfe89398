/*
 * Picks, once at class load, the canAccess check that every user shares through the static checker
 * field. On version 9 and above it looks up the reflective AccessibleObject.canAccess(Object)
 * method and wraps it in a MethodAccessChecker.
 */
package app.pelsaren;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public abstract class AccessibleObjectChecker {
    public static final AccessibleObjectChecker checker;

    public abstract boolean canAccess(Object obj, AccessibleObject accessibleObject);

    static {
        AccessibleObjectChecker accessibleObjectChecker = null;
        if (SdkVersion.sdkInt >= 9) {
            try {
                Method canAccess = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                accessibleObjectChecker = new MethodAccessChecker(canAccess);
            } catch (NoSuchMethodException ignored) {
            }
        }
        // A failed lookup or a version below 9 leaves the local null, so checker falls back to
        // AlwaysAccessibleCheck and is never null.
        checker = accessibleObjectChecker == null ? new AlwaysAccessibleCheck() : accessibleObjectChecker;
    }
}

/*
 * Accessibility check that answers true for every instance and member, ignoring both arguments.
 */
package app.pelsaren;

import java.lang.reflect.AccessibleObject;

public final class AlwaysAccessibleCheck extends AccessibleObjectChecker {
    @Override
    public final boolean canAccess(Object instance, AccessibleObject object) {
        return true;
    }
}

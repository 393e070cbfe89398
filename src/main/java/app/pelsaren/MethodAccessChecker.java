/*
 * Answers canAccess by invoking a stored reflected Method on accessibleObject with target as its
 * only argument; any failure, including a non-Boolean or null result, becomes a RuntimeException.
 */
package app.pelsaren;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public final class MethodAccessChecker extends AccessibleObjectChecker {
    public final Method canAccessMethod;

    public MethodAccessChecker(Method method) {
        this.canAccessMethod = method;
    }

    @Override
    public final boolean canAccess(Object target, AccessibleObject accessibleObject) {
        try {
            return ((Boolean) this.canAccessMethod.invoke(accessibleObject, target)).booleanValue();
        } catch (Exception e) {
            throw new RuntimeException("Failed invoking canAccess", e);
        }
    }
}

/*
 * Creates instances by invoking a static Method, given at construction, with the requested class
 * and Object.class, once InstantiableCheck accepts the type.
 */
package app.pelsaren;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends ObjectAllocator {
    public final Method newInstance;

    public ReflectiveAllocator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    public final Object allocateInstance(Class rawType) throws IllegalAccessException, InvocationTargetException {
        // A non-null reason from InstantiableCheck.check aborts with AssertionError before any reflective call is
        // made.
        String nonInstantiableReason = InstantiableCheck.check(rawType);
        if (nonInstantiableReason != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + nonInstantiableReason);
        }
        // The null receiver requires newInstance to be static. An exception inside it reaches
        // callers as InvocationTargetException.
        return this.newInstance.invoke(null, rawType, Object.class);
    }
}

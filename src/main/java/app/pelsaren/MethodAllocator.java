/*
 * Creates instances reflectively by calling a stored static method with the requested class and a
 * fixed type id, after rejecting classes that cannot be instantiated.
 */
package app.pelsaren;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodAllocator extends ObjectAllocator {
    public final Method method;
    public final int typeId;

    @Override
    public final Object allocateInstance(Class type) throws IllegalAccessException, InvocationTargetException {
        // A non-null description from InstantiableCheck stops allocation with an AssertionError
        // that carries it.
        String problem = InstantiableCheck.describe(type);
        if (problem != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(problem));
        }
        // The receiver is null, so method must be static and accept the class and the int type id
        // in that order.
        return method.invoke(null, type, typeId);
    }

    public MethodAllocator(int typeId, Method method) {
        this.method = method;
        this.typeId = typeId;
    }
}

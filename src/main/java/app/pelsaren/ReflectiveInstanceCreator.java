/*
 * Creates an instance of a requested class by calling a reflected method on a target object with
 * the class as its only argument, once InstantiableCheck has found nothing against the type.
 */
package app.pelsaren;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInstanceCreator extends ObjectAllocator {
    public final Method method;
    public final Object target;

    public ReflectiveInstanceCreator(Method method, Object target) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object allocateInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        String check = InstantiableCheck.check(cls);
        // A non-null result describes why the type can't be instantiated.
        if (check != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + check);
        }
        Object[] a = new Object[]{cls};
        return this.method.invoke(this.target, a);
    }
}

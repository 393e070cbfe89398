package app.pelsaren;

import app.pelsaren.gr2;
import app.pelsaren.hc2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends gr2 {
    public final Method newInstance;

    public ReflectiveAllocator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    public final Object a(Class rawType) throws IllegalAccessException, InvocationTargetException {
        // A non-null reason from hc2.a aborts with AssertionError before any reflective call is
        // made.
        String nonInstantiableReason = hc2.a(rawType);
        if (nonInstantiableReason != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + nonInstantiableReason);
        }
        // Static call with a null receiver. Exceptions thrown inside surface as
        // InvocationTargetException.
        return this.newInstance.invoke(null, rawType, Object.class);
    }
}

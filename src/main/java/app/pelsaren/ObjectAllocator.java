/*
 * Chooses, once at class load, a way to create instances without running their own constructors.
 * It tries in order: Unsafe.allocateInstance, then ObjectStreamClass.newInstance with Object's
 * constructor id, then ObjectInputStream.newInstance, and finally FallbackAllocator. Each step
 * runs only if the one before it threw. INSTANCE holds the first one that could be set up, and
 * callers use it only through allocateInstance.
 */
package app.pelsaren;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ObjectAllocator {

    public static final ObjectAllocator INSTANCE;

    static {
        ObjectAllocator value;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            // Reads the static singleton, which is why get receives null.
            Object unsafe = theUnsafe.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            value = new ReflectiveInstanceCreator(allocateInstance, unsafe);
        } catch (Exception safeException) {
            try {
                Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                getConstructorId.setAccessible(true);
                // Takes the id of Object's constructor, so the created instance runs only Object's
                // constructor and not the target's.
                int constructorId = (Integer) getConstructorId.invoke(null, new Object[]{Object.class});
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Integer.TYPE);
                newInstance.setAccessible(true);
                value = new MethodAllocator(constructorId, newInstance);
            } catch (Exception allocFinder) {
                try {
                    // Third option, tried only when both reflective lookups above have failed.
                    Method createObject = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    createObject.setAccessible(true);
                    value = new ReflectiveAllocator(createObject);
                } catch (Exception getCreateObject) {
                    value = new FallbackAllocator();
                }
            }
        }
        INSTANCE = value;
    }

    /**
     * Returns a new instance of target. Reflection failures from the chosen strategy surface as
     * the declared checked exceptions.
     */
    public abstract Object allocateInstance(Class target) throws IllegalAccessException, InvocationTargetException;
}

/*
 * Builds a Typeface from one font family by reflectively calling Typeface's hidden
 * createFromFamiliesWithDefault. It passes a one-element array of the family class, "sans-serif"
 * as the default family, and -1 for both int arguments.
 */
package app.pelsaren;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FamilyTypefaceCreator extends BaseFontImpl {
    @Override
    public final Typeface createFromFamilies(Object obj) {
        try {
            // familyClass and createFromFamiliesMethod come from the base class and must already
            // be resolved for this call to work.
            Object newInstance = Array.newInstance(this.familyClass, 1);
            Array.set(newInstance, 0, obj);
            return (Typeface) this.createFromFamiliesMethod.invoke(null, new Object[]{newInstance, "sans-serif", -1, -1});
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, so callers see a RuntimeException that
            // wraps the cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method obtainCreateFromFamiliesMethod(Class cls) throws NoSuchMethodException {
        Method declaredMethod;
        // A throwaway one-element array supplies the array Class that the lookup signature needs.
        Object newInstance = Array.newInstance(cls, 1);
        Class cls2 = Integer.TYPE;
        declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", new Class[]{newInstance.getClass(), String.class, cls2, cls2});
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}

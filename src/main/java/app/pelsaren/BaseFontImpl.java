package app.pelsaren;

import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Builds typefaces from font families through the platform's hidden FontFamily API (API 26 to
 * 28). familyClass and createFromFamiliesMethod stay null when the API is not there.
 */
public class BaseFontImpl extends PendingUploadMap {
    public final Class familyClass;
    public final Method createFromFamiliesMethod;

    public BaseFontImpl() {
        Class family;
        Method create;
        try {
            family = Class.forName("android.graphics.FontFamily");
            create = obtainCreateFromFamiliesMethod(family);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.e("TypefaceCompatApi26Impl", "Unable to collect necessary methods for class " + e.getClass().getName(), e);
            family = null;
            create = null;
        }
        this.familyClass = family;
        this.createFromFamiliesMethod = create;
    }

    /** A typeface from one FontFamily object, with the default weight and italic. */
    public Typeface createFromFamilies(Object family) {
        try {
            Object families = Array.newInstance(this.familyClass, 1);
            Array.set(families, 0, family);
            return (Typeface) this.createFromFamiliesMethod.invoke(null, families, -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public Method obtainCreateFromFamiliesMethod(Class familyClass) throws NoSuchMethodException {
        Object families = Array.newInstance(familyClass, 1);
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", families.getClass(), Integer.TYPE, Integer.TYPE);
        method.setAccessible(true);
        return method;
    }
}

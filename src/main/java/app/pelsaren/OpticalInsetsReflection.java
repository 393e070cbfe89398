/*
 * Caches, once when the class loads, reflective handles to Drawable.getOpticalInsets() and to the
 * left, top, right and bottom fields of android.graphics.Insets, and records in available whether
 * all five were found.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class OpticalInsetsReflection {
	public static Field rightField;
	public static Field leftField;
	public static Field topField;
	public static Field bottomField;
	public static Method opticalInsetsGetter;
	public static boolean available;

	// Looks up the optical insets API reflectively; everything stays null when any part is missing.
	static {
        Field left;
        Method method;
        Field top;
		Field right;

        try {
            Class insetsClass = Class.forName("android.graphics.Insets");
            method = Drawable.class.getMethod("getOpticalInsets", new Class[0]);
            left = insetsClass.getField("left");
            top = insetsClass.getField("top");
            right = insetsClass.getField("right");
            Field bottom = insetsClass.getField("bottom");
			// The fields are assigned only after all five lookups succeed, so a lookup failure
			// leaves none of them set from this block.
			OpticalInsetsReflection.opticalInsetsGetter = method;
			OpticalInsetsReflection.leftField = left;
			OpticalInsetsReflection.topField = top;
			OpticalInsetsReflection.rightField = right;
			OpticalInsetsReflection.bottomField = bottom;
            OpticalInsetsReflection.available = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
			OpticalInsetsReflection.opticalInsetsGetter = null;
			OpticalInsetsReflection.leftField = null;
			OpticalInsetsReflection.topField = null;
			OpticalInsetsReflection.rightField = null;
			OpticalInsetsReflection.bottomField = null;
			OpticalInsetsReflection.available = false;
		}
	}
}

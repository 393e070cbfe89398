/*
 * Looks up three declared list-selection methods on AbsListView and AdapterView once, when the
 * class is first loaded, and makes them callable through reflection; reflectionReady tells callers
 * whether every lookup succeeded.
 */
package app.pelsaren;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AbsListViewReflection {
    /**
     * True only when all three lookups succeeded; check it before using the Method fields, since a
     * lookup that fails part way leaves the later fields null.
     */
    public static boolean reflectionReady;
    public static Method setSelectedPositionIntMethod;
    public static Method setNextSelectedPositionIntMethod;
    public static Method positionSelectorMethod;

    static {
        boolean failed = false;
        try {
            // The lookup needs the exact parameter list (int, View, boolean, float, float); a
            // platform whose signature differs throws NoSuchMethodException here.
            AbsListViewReflection.positionSelectorMethod = AbsListView.class.getDeclaredMethod("positionSelector", new Class[] { Integer.TYPE, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE });
            AbsListViewReflection.positionSelectorMethod.setAccessible(true);
            AbsListViewReflection.setSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", new Class[] { Integer.TYPE });
            AbsListViewReflection.setSelectedPositionIntMethod.setAccessible(true);
            AbsListViewReflection.setNextSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", new Class[] { Integer.TYPE });
            AbsListViewReflection.setNextSelectedPositionIntMethod.setAccessible(true);
        } catch (java.lang.NoSuchMethodException e) {
            e.printStackTrace();
            failed = true;
        }
        AbsListViewReflection.reflectionReady = failed ^ true;
    }
}

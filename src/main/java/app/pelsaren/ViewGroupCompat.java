/*
 * Static wrappers that call ViewGroup's transition-group getter and setter and getNestedScrollAxes
 * directly, with no API-level check.
 */
package app.pelsaren;

import android.view.ViewGroup;

public abstract class ViewGroupCompat {
    public static boolean isTransitionGroup(ViewGroup group) {
        return group.isTransitionGroup();
    }

    public static void setTransitionGroup(ViewGroup group, boolean isTransitionGroup) {
        group.setTransitionGroup(isTransitionGroup);
    }

    public static int getScrollAxes(ViewGroup group) {
        return group.getNestedScrollAxes();
    }
}

/*
 * Holds shared transition helpers and a method that sets one visibility on a list of views.
 */
package app.pelsaren;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ViewUtils {
    public static final AndroidTransitionImpl noOpHelper = new AndroidTransitionImpl();
    public static final TransitionImpl helper;

    static {
        Object instance;
        try {
            // Created reflectively; if construction throws, helper stays null, so callers must
            // allow for that.
            instance = ViewTransitionImpl.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            instance = null;
        }
        helper = (TransitionImpl) instance;
    }

    public static final void setVisibilityAll(int i, ArrayList arrayList) {
        // Every element must be a View, or the cast fails partway through the list.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(i);
        }
    }
}

package app.pelsaren;

import android.view.accessibility.AccessibilityEvent;

/**
 * Static passthroughs to AccessibilityEvent content-change types; types is a bit mask of change
 * flags.
 */
public abstract class s0 {
    public static int a(AccessibilityEvent event) {
        return event.getContentChangeTypes();
    }

    public static void b(AccessibilityEvent event, int types) {
        event.setContentChangeTypes(types);
    }
}

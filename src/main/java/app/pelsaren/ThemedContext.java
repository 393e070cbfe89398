package app.pelsaren;

import android.content.Context;
import android.view.ContextThemeWrapper;

/* android.view.ContextThemeWrapper under the name callers use. */
public class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}

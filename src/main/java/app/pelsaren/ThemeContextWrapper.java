/*
 * Abstract ContextWrapper created with no base context. It also offers a shared static lock and
 * checkResources, which acts only when a context's resources are not a kn2.
 */
package app.pelsaren;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemeContextWrapper extends ContextWrapper {
    public static final Object lock = new Object();

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof kn2)) {
            context.getResources();
            // Reading the field makes sure fs2 is initialized.
            int i = fs2.a;
        }
    }

    protected ThemeContextWrapper() {
        super(null);
    }
}

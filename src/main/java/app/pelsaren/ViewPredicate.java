/*
 * Tests a single View against whatever condition an implementation supplies.
 */
package app.pelsaren;

import android.view.View;

public interface ViewPredicate {
    boolean matches(View view);
}

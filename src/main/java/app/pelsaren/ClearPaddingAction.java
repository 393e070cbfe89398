/*
 * Callback that takes a View, sets all four of its padding values to zero and returns the shared
 * Placeholder2 instance.
 */
package app.pelsaren;

import android.view.View;

public final class ClearPaddingAction extends LambdaBase implements SingleArgCallback {

    public static final ClearPaddingAction INSTANCE = new ClearPaddingAction(1);

    public ClearPaddingAction(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object o) {
        View v = (View) o;
        v.setPadding(0, 0, 0, 0);
        return Placeholder2.INSTANCE;
    }
}

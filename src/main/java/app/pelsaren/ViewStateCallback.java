/*
 * Abstract view callback: subclasses must handle onShow and onStateChanged, while onAttach does
 * nothing unless overridden.
 */
package app.pelsaren;

import android.view.View;

public abstract class ViewStateCallback {
    public void onAttach(View detachedView) {
    }

    public abstract void onShow(View shownView);

    public abstract void onStateChanged(View view, int state);
}

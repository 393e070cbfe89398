/*
 * View.OnUnhandledKeyEventListener whose callback throws instead of returning whether the key was
 * handled.
 */
package app.pelsaren;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener
{
    @Override
    public final boolean onUnhandledKeyEvent(final View view, final KeyEvent keyEvent) {
        throw null;
    }
}

/*
 * Callback that reports the wrapped activity as fully drawn each time it is invoked, and always
 * returns null.
 */
package app.pelsaren;

import androidx.activity.ComponentActivity;

public final class FullyDrawnReporter implements Finishable {
    public final ComponentActivity activity;
    public FullyDrawnReporter(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }
    @Override
    public final Object invoke() {
        int companionValue = ComponentActivity.a_4;
        this.activity.reportFullyDrawn();
        return null;
    }

}

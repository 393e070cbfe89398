package app.pelsaren;

import android.view.View;

/**
 * Edges of a layout manager's child along one axis, with its decoration and margin: a is the end
 * edge, b the start edge.
 */
public interface ts2 {
    int a(View child);

    int b(View child);
}

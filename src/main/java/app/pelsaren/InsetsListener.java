package app.pelsaren;

import android.view.View;

/** Receives a view's window insets and returns the insets left over. */
public interface InsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}

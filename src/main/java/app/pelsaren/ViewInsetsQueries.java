package app.pelsaren;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Insets questions about a view, handed on to ViewCompat. */
public final class ViewInsetsQueries {
    private ViewInsetsQueries() {
    }

    public static boolean fitsSystemWindows(View view) {
        return ViewCompat.getFitsSystemWindows(view);
    }
}

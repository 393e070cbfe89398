/*
 * One static call that forwards a view and its insets listener to ViewCompat; the private
 * constructor keeps the class from being instantiated.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener under another name.
 */
public final class ViewInsetsSupport {
    private ViewInsetsSupport() {
    }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}

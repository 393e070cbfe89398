package app.pelsaren;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * androidx.core.view.OnApplyWindowInsetsListener under the app's name.
 */
public interface OnApplyInsetsListener extends OnApplyWindowInsetsListener {
}

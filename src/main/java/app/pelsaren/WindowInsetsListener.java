package app.pelsaren;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets for a screen root drawn edge to edge (kind 5: AdventureActivity's root): the system
 * bars and the keyboard become the root's padding, so content stays clear of them.
 */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;

    public WindowInsetsListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}

package app.pelsaren;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A clickable drawer row (kind 0, the membership row) or shortcut tile (kind 1). It is announced
 * to accessibility services as a button.
 */
public final class ShortcutItemView extends FrameLayout {
    public final int kind;

    public ShortcutItemView(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }
}

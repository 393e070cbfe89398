package app.pelsaren;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge padding for bottom sheets: a records a view's own padding, d keeps the sheet's
 * content clear of the system bars by adding their bottom inset to that padding.
 */
public final class wi {
    private wi() {
    }

    public static ContentPadding a(View view) {
        return new ContentPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Nothing happens without content or recorded padding. */
    public static void d(View sheet, final View content, final ContentPadding initial) {
        if (content == null || initial == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(sheet, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            content.setPadding(initial.left, initial.top, initial.right, initial.bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(sheet);
    }
}

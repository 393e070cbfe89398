/*
 * Makes a Material bottom sheet dialog open fully expanded and keeps its content clear of the
 * navigation bar. configure() sets the sheet's behaviour before it shows; invoke() runs
 * afterwards, once the sheet view exists, to add inset padding and let the sheet wrap its
 * content's height.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Lays out a bottom sheet dialog whose content is a plain view: configure() makes the sheet open
 * fully expanded; invoke() (run when the dialog shows) pads the content above the navigation bar.
 */
public final class BottomSheetWindow implements ButtonClickHandler {
    public final BottomSheetDialog dialog;
    public final View content;
    public final ViewState state;
    public final int kind;

    public BottomSheetWindow(BottomSheetDialog dialog, View content, ViewState state, int kind) {
        this.dialog = dialog;
        this.content = content;
        this.state = state;
        this.kind = kind;
    }

    /**
     * Skipping the collapsed state means the sheet goes straight to expanded and, when dragged
     * down, hides instead of stopping half-open.
     */
    public final void configure() {
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public final Object invoke() {
        // A view already held in state takes precedence over the dialog's own content view.
        View view = state.view != null ? state.view : content;
        // The original bottom padding is read once, outside the listener, so each insets pass adds
        // to the same base: with 16px padding and a 48px bar every pass gives 64, never 112.
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + bars.bottom);
            return insets;
        });
        // Asks for an insets pass now, so the padding is applied without waiting for the next
        // layout change.
        ViewCompat.requestApplyInsets(view);
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The sheet container only exists once the dialog is set up, so a missing view just skips
        // the height change.
        if (sheet != null) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            sheet.setLayoutParams(params);
        }
        return Unit.INSTANCE;
    }
}

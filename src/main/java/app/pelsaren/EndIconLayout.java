package app.pelsaren;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The end part of a text field: the end icon button and the suffix text. While attached it keeps
 * the current delegate's touch-exploration listener registered (see AttachStateListener kind 2).
 */
public class EndIconLayout extends LinearLayout {
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton endIconView;
    public final AccessibilityManager manager;
    public View.OnLongClickListener endIconOnLongClickListener;
    public CharSequence suffixText;
    /** The touch-exploration listener of the current end icon delegate, or null. */
    public TouchExplorationListener callback;

    public EndIconLayout(TextInputLayout textInputLayout) {
        super(textInputLayout.getContext());
        Context context = textInputLayout.getContext();
        this.textInputLayout = textInputLayout;
        this.manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.endIconView = new CheckableImageButton(context);
        this.endIconView.setVisibility(View.GONE);
        addView(this.endIconView);
        addOnAttachStateChangeListener(new AttachStateListener(2, this));
    }

    public final boolean isIconShown() {
        return this.endIconView.getVisibility() == View.VISIBLE;
    }

    public final void setEndIconVisible(boolean visible) {
        this.endIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

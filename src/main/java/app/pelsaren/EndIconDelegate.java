package app.pelsaren;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Behaviour of one end icon mode of a text field (password toggle, clear text, dropdown ...). The
 * fields reach the end layout, its text field and the icon; the hooks are what the layout calls
 * when the mode is set up, the field is attached or the icon is reset.
 */
public abstract class EndIconDelegate {
    public final EndIconLayout endLayout;
    public final TextInputLayout textInputLayout;
    public final Context context;
    public final CheckableImageButton endIconView;
    /** endLayout, endLayout's text field and the icon under the other names the delegates use. */
    public final EndIconLayout host;
    public final EndIconLayout iconLayout;
    public final TextInputLayout textLayout;
    public final CheckableImageButton iconView;

    public EndIconDelegate(EndIconLayout endLayout) {
        this.endLayout = endLayout;
        this.host = endLayout;
        this.iconLayout = endLayout;
        this.textInputLayout = endLayout.textInputLayout;
        this.textLayout = endLayout.textInputLayout;
        this.context = endLayout.getContext();
        this.endIconView = endLayout.endIconView;
        this.iconView = endLayout.endIconView;
    }

    public void onSetup() {
    }

    public void reset() {
    }

    public int getContentDescriptionRes() {
        return 0;
    }

    public int getIconResId() {
        return 0;
    }

    public View.OnClickListener getIconClickListener() {
        return null;
    }

    public boolean isIconCheckable() {
        return false;
    }

    public boolean isIconActivated() {
        return false;
    }

    public void setEditText(EditText editText) {
    }

    public void applyHiddenPassword() {
    }

    public void hidePassword() {
    }

    /** Puts this mode's icon, description, click listener and checked/activated state on the icon. */
    public final void setUpDrawable() {
        CheckableImageButton icon = this.endIconView;
        int iconResId = getIconResId();
        if (iconResId != 0) {
            icon.setImageResource(iconResId);
        }
        int descriptionRes = getContentDescriptionRes();
        icon.setContentDescription(descriptionRes != 0 ? this.context.getText(descriptionRes) : null);
        icon.setCheckable(isIconCheckable());
        icon.setActivated(isIconActivated());
        icon.setOnClickListener(getIconClickListener());
    }
}

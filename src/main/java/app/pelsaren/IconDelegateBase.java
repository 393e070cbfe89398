package app.pelsaren;

import android.view.View;
import android.widget.EditText;

/**
 * An end icon mode whose icon follows the field's text, focus and suffix (clear text): the extra
 * hooks the end layout calls for it.
 */
public abstract class IconDelegateBase extends EndIconDelegate {
    public IconDelegateBase(EndIconLayout endLayout) {
        super(endLayout);
    }

    public void setUp() {
    }

    public void tearDown() {
    }

    public void onTextChanged() {
    }

    public int contentDescriptionRes() {
        return 0;
    }

    public int iconRes() {
        return 0;
    }

    public View.OnFocusChangeListener editTextFocusListener() {
        return null;
    }

    public View.OnClickListener iconClickListener() {
        return null;
    }

    public View.OnFocusChangeListener iconFocusListener() {
        return null;
    }

    public void attachEditText(EditText editText) {
    }

    public void onSuffixVisibilityChanged(boolean visible) {
    }
}

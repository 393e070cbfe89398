package app.pelsaren;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

/**
 * An end icon mode that also follows the field's focus, text and accessibility (the exposed
 * dropdown): the extra hooks the end layout calls for it.
 */
public abstract class EndIconHandler extends EndIconDelegate {
    public EndIconHandler(EndIconLayout endLayout) {
        super(endLayout);
    }

    public void setUp() {
    }

    public void tearDown() {
    }

    public void onEditTextChanged() {
    }

    public int getIconDrawableRes() {
        return 0;
    }

    public View.OnFocusChangeListener getFocusListener() {
        return null;
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    public TouchExplorationListener getTouchExplorationListener() {
        return null;
    }

    /** Whether the mode works with the given box background mode. */
    public boolean supportsBoxMode(int boxBackgroundMode) {
        return true;
    }

    public boolean isIconChecked() {
        return false;
    }

    public void onEditTextAttached(EditText editText) {
    }

    public void onInitializeNodeInfo(NodeInfoWrapper nodeInfo) {
    }

    public void onPopulateEvent(AccessibilityEvent event) {
    }
}

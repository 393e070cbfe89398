/*
 * Drives the end icon of a text field that works as a dropdown over an AutoCompleteTextView.
 * onEditTextAttached installs touch and dismiss listeners on the text view. setUp builds the icon
 * animators and fetches the AccessibilityManager. toggleDropdown flips dropdownPopupOpen and shows
 * or dismisses the popup. Accessibility events also call toggleDropdown, and dropdownPopupDirty
 * plus lastDropdownTouchTime swallow one further toggle within 300 ms of such an event. setUp must
 * run before onEditTextAttached, onEditTextChanged or onPopulateEvent, because all three read
 * accessibilityManager.
 */
package app.pelsaren;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.lorlenix.pelsaren.R;

import java.util.WeakHashMap;

public final class ExposedDropdownEndIconDelegate extends EndIconHandler {

    public final int showDuration;
    public final int hideDuration;
    public final TimeInterpolator interpolator;
    public AutoCompleteTextView autoCompleteTextView;
    public final ClickHandler dropdownClickListener;
    public final FocusHandler focusChangeListener;
    public final TouchExplorationCallback accessibilityDelegate;
    public AccessibilityManager accessibilityManager;
    public ValueAnimator dropdownShowAnimator;
    public ValueAnimator dropdownHideAnimator;
    public boolean editable;
    /**
     * Set when an accessibility event toggles the menu. The next toggleDropdown call within 300 ms
     * is then dropped, and that call clears the flag.
     */
    public boolean dropdownPopupDirty;
    public boolean dropdownPopupOpen;
    /**
     * Starts at Long.MAX_VALUE, which makes the elapsed time in toggleDropdown negative and so
     * stale until the first event-driven toggle.
     */
    public long lastDropdownTouchTime;

    public ExposedDropdownEndIconDelegate(EndIconLayout endIconLayout) {
        super(endIconLayout);
        this.dropdownClickListener = new ClickHandler(2, this);
        this.focusChangeListener = new FocusHandler(this, 1);
        this.accessibilityDelegate = new TouchExplorationCallback(3, this);
        this.lastDropdownTouchTime = Long.MAX_VALUE;
        // The motionDurationShort3 theme attribute supplies both durations, with 67 ms to show and
        // 50 ms to hide as fallbacks.
        this.showDuration = ThemeMotion.resolveDuration(endIconLayout.getContext(), R.attr.motionDurationShort3, 67);
        this.hideDuration = ThemeMotion.resolveDuration(endIconLayout.getContext(), R.attr.motionDurationShort3, 50);
        this.interpolator = ThemeMotion.resolveInterpolator(endIconLayout.getContext(), R.attr.motionEasingLinearInterpolator, Easings.LINEAR);
    }

    @Override
    public final void onEditTextChanged() {
        // Under touch exploration, for a field with a nonzero input type whose end icon lacks
        // focus, a text change dismisses the popup.
        if (this.accessibilityManager.isTouchExplorationEnabled() && this.autoCompleteTextView.getInputType() != 0 && !this.endIconView.hasFocus()) {
            this.autoCompleteTextView.dismissDropDown();
        }
        // Further handling is posted to the text view's queue rather than run inline.
        this.autoCompleteTextView.post(new DeferredAction2(14, this));
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override
    public final int getIconDrawableRes() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    @Override
    public final View.OnFocusChangeListener getFocusListener() {
        return this.focusChangeListener;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return this.dropdownClickListener;
    }

    @Override
    public final TouchExplorationListener getTouchExplorationListener() {
        return this.accessibilityDelegate;
    }

    @Override
    public final boolean supportsBoxMode(int i) {
        // Every box mode except 0 is supported.
        return i != 0;
    }

    @Override
    public final boolean isIconActivated() {
        return this.editable;
    }

    @Override
    public final boolean isIconChecked() {
        return this.dropdownPopupOpen;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        // Attaching anything other than an AutoCompleteTextView throws.
        if (!(editText instanceof AutoCompleteTextView)) {
            throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        }
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) editText;
        this.autoCompleteTextView = autoCompleteTextView;
        autoCompleteTextView.setOnTouchListener(new DelegateTouchListener(0, this));
        AutoCompleteTextView autoCompleteTextView2 = this.autoCompleteTextView;
        autoCompleteTextView2.setOnDismissListener(new AutoCompleteDismissListener(this));
        this.autoCompleteTextView.setThreshold(0);
        TextInputLayout layout = this.textInputLayout;
        layout.setErrorIconDrawable(null);
        if (editText.getInputType() == 0 && this.accessibilityManager.isTouchExplorationEnabled()) {
            WeakHashMap weakHashMap = ViewCompatCache.cache;
            ViewCompat.setImportantForAccessibility(this.endIconView, 2);
        }
        layout.setEndIconVisible(true);
    }

    @Override
    public final void onInitializeNodeInfo(NodeInfoWrapper nodeInfo) {
        // Input type 0 makes the node report itself as a Spinner, the same case onPopulateEvent
        // and onEditTextAttached single out.
        if (this.autoCompleteTextView.getInputType() == 0) {
            nodeInfo.setClassName(Spinner.class.getName());
        }
        AccessibilityNodeInfo info = nodeInfo.info;
        // While the hint is on display, it is removed from the node info.
        if (info.isShowingHintText()) {
            info.setHintText(null);
        }
    }

    @Override
    public final void onPopulateEvent(AccessibilityEvent accessibilityEvent) {
        boolean z;
        // Events can toggle the menu only when accessibility is enabled and the field's input type
        // is 0.
        if (this.accessibilityManager.isEnabled() && this.autoCompleteTextView.getInputType() == 0) {
            // Event type 32768 toggles only when the state says open but no popup is showing, so
            // the toggle brings the state back to closed; event type 1 always toggles.
            if (accessibilityEvent.getEventType() == 32768 && this.dropdownPopupOpen && !this.autoCompleteTextView.isPopupShowing()) {
                z = true;
            } else {
                z = false;
            }
            if (accessibilityEvent.getEventType() == 1 || z) {
                toggleDropdown();
                this.dropdownPopupDirty = true;
                this.lastDropdownTouchTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void setUp() {
        // The show animator runs 0 to 1 over showDuration and the hide animator runs 1 to 0 over
        // hideDuration, both with the shared interpolator and an update listener. Only the hide
        // animator gets the extra listener.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        TimeInterpolator timeInterpolator = this.interpolator;
        valueAnimatorOfFloat.setInterpolator(timeInterpolator);
        valueAnimatorOfFloat.setDuration(this.showDuration);
        valueAnimatorOfFloat.addUpdateListener(new AnimatorUpdateHandler(1, this));
        this.dropdownShowAnimator = valueAnimatorOfFloat;
        ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimatorOfFloat2.setInterpolator(timeInterpolator);
        valueAnimatorOfFloat2.setDuration(this.hideDuration);
        valueAnimatorOfFloat2.addUpdateListener(new AnimatorUpdateHandler(1, this));
        this.dropdownHideAnimator = valueAnimatorOfFloat2;
        valueAnimatorOfFloat2.addListener(new AnimatorDispatchListener(11, this));
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService("accessibility");
    }

    @Override
    public final void tearDown() {
        AutoCompleteTextView autoCompleteTextView = this.autoCompleteTextView;
        // The text view can still be null if no edit text was ever attached. Removing both
        // listeners stops the old view from calling back here.
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnTouchListener((View.OnTouchListener) null);
            this.autoCompleteTextView.setOnDismissListener((AutoCompleteTextView.OnDismissListener) null);
        }
    }

    /** Shows the icon checked while the dropdown is open. */
    public final void refreshDropdown() {
        this.endIconView.setChecked(this.dropdownPopupOpen);
    }

    public final void setDropdownOpen(boolean b) {
        // Nothing happens when the state is unchanged. A change cancels any running show animation
        // and starts the hide animator, whichever way the state moved.
        if (this.dropdownPopupOpen != b) {
            this.dropdownPopupOpen = b;
            this.dropdownShowAnimator.cancel();
            this.dropdownHideAnimator.start();
        }
    }

    public final void toggleDropdown() {
        // Nothing to toggle before an edit text is attached.
        if (this.autoCompleteTextView == null) {
            return;
        }
        // Time since the last event-driven toggle. A negative value or one over 300 ms marks the
        // dirty flag as stale. Example: a mark at 1000 ms and a call at 1200 ms gives 200, so a
        // dirty flag swallows the call; a call at 1400 ms gives 400 and the toggle goes ahead.
        long jCurrentTimeMillis = System.currentTimeMillis() - this.lastDropdownTouchTime;
        boolean z = jCurrentTimeMillis < 0 || jCurrentTimeMillis > 300;
        if (z) {
            this.dropdownPopupDirty = false;
        }
        // The swallowed call also clears the flag, so only one follow-up call is suppressed.
        if (this.dropdownPopupDirty) {
            this.dropdownPopupDirty = false;
            return;
        }
        setDropdownOpen(!this.dropdownPopupOpen);
        // Opening requests focus before showing the popup; closing dismisses it.
        if (this.dropdownPopupOpen) {
            this.autoCompleteTextView.requestFocus();
            this.autoCompleteTextView.showDropDown();
        } else {
            this.autoCompleteTextView.dismissDropDown();
        }
    }
}

/*
 * Reads a compound button's style attributes to set its button drawable and tint, and re-tints
 * that drawable from the helper's public tint fields. loadFromAttributes takes the drawable
 * resource from buttonCompat or android:button and passes any buttonTint or buttonTintMode values
 * to CompoundButtonCompat. applyTint wraps and mutates the current button drawable and applies
 * whichever of the stored list and mode has its has-flag set. It then matches the drawable to the
 * view's drawable state and sets it back on the view. Callers fill the tint fields before calling
 * applyTint.
 */
package app.pelsaren;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.lorlenix.pelsaren.R;

/**
 * Keeps the tint of a compound button's button drawable (the radio circle or check box).
 * skipNextUpdate is toggled by the view so that re-setting the tinted drawable does not tint again.
 */
public final class CompoundButtonTintHelper {
    public final CompoundButton view;
    public final int kind;
    public ColorStateList buttonTintList;
    public PorterDuff.Mode buttonTintMode;
    public boolean hasButtonTintList;
    public boolean hasButtonTintMode;
    public boolean skipNextUpdate;

    public CompoundButtonTintHelper(CompoundButton view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray must be recycled, so every read sits in the try and recycle runs in
        // finally even if a read throws.
        TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        try {
            // buttonCompat wins over android:button.
            int buttonId = a.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
            if (buttonId == 0) {
                buttonId = a.getResourceId(R.styleable.CompoundButton_android_button, 0);
            }
            // A zero id means neither attribute was given, so the view keeps its current drawable.
            if (buttonId != 0) {
                this.view.setButtonDrawable(AppCompatResources.getDrawable(this.view.getContext(), buttonId));
            }
            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(this.view, a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }
            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                CompoundButtonCompat.setButtonTintMode(this.view, DrawableStateUtils.parseTintMode(a.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    /** Tints a copy of the button drawable with the set list and mode and puts it back. */
    public void applyTint() {
        Drawable drawable = CompoundButtonCompat.getButtonDrawable(this.view);
        if (drawable == null || !(this.hasButtonTintList || this.hasButtonTintMode)) {
            return;
        }
        // mutate stops the tint from spreading to other drawables that share this resource's
        // state.
        drawable = DrawableCompat.wrap(drawable).mutate();
        if (this.hasButtonTintList) {
            DrawableCompat.setTintList(drawable, this.buttonTintList);
        }
        if (this.hasButtonTintMode) {
            DrawableCompat.setTintMode(drawable, this.buttonTintMode);
        }
        if (drawable.isStateful()) {
            drawable.setState(this.view.getDrawableState());
        }
        this.view.setButtonDrawable(drawable);
    }
}

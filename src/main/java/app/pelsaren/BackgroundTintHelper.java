package app.pelsaren;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import com.lorlenix.pelsaren.R;

/**
 * Background tint of a view. From API 21 the platform keeps and applies the tint itself, so this
 * reads the tint attributes and hands the values to the view.
 */
public final class BackgroundTintHelper {
    public final View view;

    public BackgroundTintHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                this.view.setBackgroundTintList(a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
            }
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                this.view.setBackgroundTintMode(DrawableStateUtils.parseTintMode(a.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    /** The platform re-applies the tint on state changes; nothing is left to do here. */
    public void applyBackgroundTint() {
    }

    /** A new background keeps the view's tint on the platform; nothing is left to do here. */
    public void onSetBackgroundDrawable() {
    }

    /** See onSetBackgroundDrawable. */
    public void onSetBackgroundResource(int resId) {
    }

    public ColorStateList getTintList() {
        return this.view.getBackgroundTintList();
    }

    public void setTintList(ColorStateList tintList) {
        this.view.setBackgroundTintList(tintList);
    }

    public PorterDuff.Mode getTintMode() {
        return this.view.getBackgroundTintMode();
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        this.view.setBackgroundTintMode(tintMode);
    }
}

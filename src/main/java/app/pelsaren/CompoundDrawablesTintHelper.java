package app.pelsaren;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

/**
 * Text helper of a text view: the tint of its compound drawables, and the state of a font that is
 * fetched asynchronously (see FontRequestCallback). From API 23 the platform keeps and applies
 * the drawable tint, so this reads the drawableTint attributes and hands the values to the view.
 */
public final class CompoundDrawablesTintHelper {
    public final TextView view;
    /** True while a downloadable font for the text is still being fetched. */
    public boolean asyncFontPending;
    /** The fetched font, once it arrived. */
    public Typeface fontTypeface;
    /** The text style (Typeface.BOLD / ITALIC bits) to use with the fetched font. */
    public int style;

    public CompoundDrawablesTintHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.AppCompatTextView_drawableTint)) {
                this.view.setCompoundDrawableTintList(a.getColorStateList(R.styleable.AppCompatTextView_drawableTint));
            }
            if (a.hasValue(R.styleable.AppCompatTextView_drawableTintMode)) {
                this.view.setCompoundDrawableTintMode(DrawableStateUtils.parseTintMode(a.getInt(R.styleable.AppCompatTextView_drawableTintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    /** The platform tints the compound drawables itself; nothing is left to do here. */
    public void applyCompoundDrawablesTint() {
    }

    public ColorStateList getTintList() {
        return this.view.getCompoundDrawableTintList();
    }

    public void setTintList(ColorStateList tintList) {
        this.view.setCompoundDrawableTintList(tintList);
    }

    public PorterDuff.Mode getTintMode() {
        return this.view.getCompoundDrawableTintMode();
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        this.view.setCompoundDrawableTintMode(tintMode);
    }
}

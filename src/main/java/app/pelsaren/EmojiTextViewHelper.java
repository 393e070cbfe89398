/*
 * Each method forwards to one androidx helper built for the same view; loadFromAttributes reads
 * the enabled flag from the XML style first and then applies it through setEnabled.
 */
package app.pelsaren;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

/**
 * Emoji support of a text view, handed on to androidx.emoji2.viewsintegration.EmojiTextViewHelper;
 * loadFromAttributes reads emojiCompatEnabled.
 */
public final class EmojiTextViewHelper {
    public final TextView view;
    public final androidx.emoji2.viewsintegration.EmojiTextViewHelper helper;

    public EmojiTextViewHelper(TextView view) {
        this.view = view;
        this.helper = new androidx.emoji2.viewsintegration.EmojiTextViewHelper(view, false);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        boolean enabled;
        try {
            // A missing attribute defaults to true, so emoji support stays on unless the layout
            // turns it off.
            enabled = a.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
        } finally {
            // Recycling in finally returns the TypedArray even if reading throws; setEnabled only
            // runs after a successful read.
            a.recycle();
        }
        setEnabled(enabled);
    }

    public void setEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
    }

    public void setAllCaps(boolean allCaps) {
        this.helper.setAllCaps(allCaps);
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return this.helper.getFilters(filters);
    }
}

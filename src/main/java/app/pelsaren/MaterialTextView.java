/*
 * Text view whose setTextAppearance also applies the line height declared in the text appearance
 * style, when the theme check allows it.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorlenix.pelsaren.R;

import androidx.appcompat.widget.AppCompatTextView;

public final class MaterialTextView extends AppCompatTextView {
    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Skipped entirely when s21.V0 returns false for textAppearanceLineHeightEnabled; true is
        // passed as its default.
        if (s21.V0(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            Context viewContext = getContext();
            // Use the first of the line-height attributes that resolves to a dimension.
            int[] indices = {1, 2};
            int lineHeight = -1;
            // Stops at the first non-negative value, so index 2 is read only when index 1 gives
            // -1.
            for (int index = 0; index < 2 && lineHeight < 0; index++) {
                lineHeight = ta3.O(viewContext, attributes, indices[index], -1);
            }
            attributes.recycle();
            // Zero is still applied; only the -1 fallback leaves the current line height
            // unchanged.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public MaterialTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}

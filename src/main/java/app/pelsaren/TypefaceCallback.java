/*
 * Font-load callback whose kind picks the target: kind 0 refreshes a Chip once a typeface is ready
 * and ignores failures, while any other kind marks a TextMeasureHelper's size dirty and notifies
 * its listener on failure or on a ready event with z false.
 */
package app.pelsaren;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class TypefaceCallback extends CheckoutPendingCheck {
    public final int kind;
    public final Object target;

    public TypefaceCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTypefaceFailed(int reason) {
        switch (this.kind) {
            case 0:
                break;
            default:
                TextMeasureHelper helper = (TextMeasureHelper) this.target;
                helper.sizeDirty = true;
                // If delegateRef yields no listener, only the dirty flag is set.
                TextMeasureListener listener = (TextMeasureListener) helper.delegateRef.get();
                if (listener != null) {
                    listener.onTextSizeChanged();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onTypefaceReady(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipBackground background = chip.e;
                // Text comes from the chip's background when it shows text, otherwise the chip's
                // current text is set again, followed by relayout and redraw.
                chip.setText(background.showsText ? background.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A ready event with z true is ignored for the helper kind, unlike a failure.
                if (z) {
                    return;
                }
                TextMeasureHelper helper = (TextMeasureHelper) this.target;
                helper.sizeDirty = true;
                TextMeasureListener listener = (TextMeasureListener) helper.delegateRef.get();
                if (listener != null) {
                    listener.onTextSizeChanged();
                    return;
                }
                return;
        }
    }
}

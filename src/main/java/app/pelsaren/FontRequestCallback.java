/*
 * Receives an asynchronously loaded typeface and applies it to a TextView that is held only
 * weakly, so a discarded view is not kept alive. On API 28 and above, a weight other than -1 is
 * baked in, with italic taken from bit 2 of the style. The typeface is stored and applied only
 * while the helper still has asyncFontPending set. An attached view gets it through a posted
 * TypefaceApplier, and a detached one gets it directly.
 */
package app.pelsaren;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class FontRequestCallback extends AppUtils {
    public final int style;
    public final int weight;
    public final WeakReference viewRef;
    public final CompoundDrawablesTintHelper holder;

    public FontRequestCallback(CompoundDrawablesTintHelper compoundDrawablesTintHelper, int i, int i2, WeakReference weakReference) {
        this.holder = compoundDrawablesTintHelper;
        this.weight = i;
        this.style = i2;
        this.viewRef = weakReference;
    }

    /**
     * A failed retrieval leaves the view's current typeface unchanged.
     */
    @Override
    public final void onFontRetrievalFailed(int i) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        int i;
        if (Build.VERSION.SDK_INT >= 28 && (i = this.weight) != -1) {
            // Style 3 (bold and italic) has bit 2 set, so the weighted typeface is italic, while
            // style 1 does not.
            typeface = TypefaceUtils.withWeight(typeface, i, (this.style & 2) != 0);
        }
        CompoundDrawablesTintHelper compoundDrawablesTintHelper = this.holder;
        if (compoundDrawablesTintHelper.asyncFontPending) {
            compoundDrawablesTintHelper.fontTypeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                WeakHashMap weakHashMap = ViewCompatCache.cache;
                if (ViewAttachCheck.isAttached(textView)) {
                    int textStyle = compoundDrawablesTintHelper.style;
                    textView.post(new TypefaceApplier(textView, typeface, textStyle));
                } else {
                    textView.setTypeface(typeface, compoundDrawablesTintHelper.style);
                }
            }
        }
    }
}

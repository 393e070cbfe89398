package app.pelsaren;

import android.content.Context;
import android.widget.ImageView;

import com.lorlenix.pelsaren.R;

/**
 * The outfit picture of the membership page's outfit card and outfit benefit section: the store's
 * hero outfit, cropped to a 16:9 strip across the available width.
 */
public final class OutfitPreviewView extends ImageView {
    public OutfitPreviewView(Context context) {
        super(context);
        setImageResource(R.drawable.wardrobe_cream_hero);
        setScaleType(ScaleType.CENTER_CROP);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * 9 / 16);
    }
}

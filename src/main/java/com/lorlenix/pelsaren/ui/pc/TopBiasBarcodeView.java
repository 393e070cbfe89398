/*
 * A BarcodeView whose only change is where calculateFramingRect places the scan frame inside the
 * visible preview area.
 */
package com.lorlenix.pelsaren.ui.pc;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.BarcodeView;

import app.pelsaren.KotlinRuntime;
import com.journeyapps.barcodescanner.Size;

/**
 * 扫码框水平居中，顶部下移预览高度的 14%。
 */
public final class TopBiasBarcodeView extends BarcodeView {

    public TopBiasBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        KotlinRuntime.checkNotNullParameter(context, "context");
    }

    @Override
    public final Rect calculateFramingRect(Rect container, Rect surface) {
        KotlinRuntime.checkNotNullParameter(surface, "surface");
        Rect rect = new Rect(container);
        // intersect clips rect to the surface. When the two do not overlap, it returns false and
        // leaves rect equal to the container bounds, which are returned as they are.
        if (!rect.intersect(surface)) {
            return rect;
        }
        Size frame = getFramingRectSize();
        if (frame == null) {
            return super.calculateFramingRect(container, surface);
        }
        int left = Math.max(0, (rect.width() - frame.width) / 2);
        // Example: for a 1080x1920 area and a 600x600 frame, left is (1080-600)/2 = 240 and top is
        // 1920*0.14 = 268.8, truncated to 268, giving Rect(240, 268, 840, 868). A frame wider than
        // the area gets a left offset of 0.
        int top = (int) (rect.height() * 0.14f);
        int l = rect.left + left;
        int t = rect.top + top;
        return new Rect(l, t, l + frame.width, t + frame.height);
    }
}

/*
 * A FrameLayout whose size is its first child's measured size plus padding, clamped by the
 * parent's measure specs. Every other child is then measured exactly to the inner area, so
 * overlays match the first child's box.
 */
package com.lorlenix.pelsaren.ui.wardrobe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 衣柜入口胶囊：尺寸由首个子视图决定，其余子视图铺满内边距内的区域。
 */
public final class WardrobeEntryCapsule extends FrameLayout {

    public WardrobeEntryCapsule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View firstChild = getChildAt(0);
        // With no children, FrameLayout's normal measuring applies.
        if (firstChild == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The first child is measured against the parent's specs with no width or height already
        // used.
        measureChildWithMargins(firstChild, widthMeasureSpec, 0, heightMeasureSpec, 0);
        int measuredWidth = firstChild.getMeasuredWidth();
        int widthWithLeft = getPaddingLeft() + measuredWidth;
        // resolveSize clamps the size to the spec; for example, a 100px child with 8px of padding
        // on each side gives 116, and an AT_MOST 110 spec yields 110.
        int resolvedWidth = View.resolveSize(getPaddingRight() + widthWithLeft, widthMeasureSpec);
        int measuredHeight = firstChild.getMeasuredHeight();
        int heightWithTop = getPaddingTop() + measuredHeight;
        setMeasuredDimension(resolvedWidth, View.resolveSize(getPaddingBottom() + heightWithTop, heightMeasureSpec));
        int childCount = getChildCount();
        for (int index = 1; index < childCount; index++) {
            // Measured EXACTLY (1073741824) to the measured size minus padding, for example 116 −
            // 16 = 100; these children's own layout params do not enter the measurement.
            getChildAt(index)
                    .measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    1073741824),
                    View.MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                    1073741824));
        }
    }
}

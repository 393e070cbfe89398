/*
 * Turns one style resource into fixed values. b resolves the MaterialCalendarItem attributes of
 * styleResId into four pixel insets, three colour lists and a stroke width, and hands them to the
 * private constructor. Because the constructor is private, b is the only way to build an instance.
 * Inset and stroke attributes absent from the style default to 0.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.lorlenix.pelsaren.R;

/**
 * One calendar item style (day, selected day, today, year ...) read from its style resource:
 * insets, fill, text and stroke colours and the stroke width (MaterialCalendarItem attributes).
 */
public final class CalendarItemStyle {
    public final int insetLeft;
    public final int insetTop;
    public final int insetRight;
    public final int insetBottom;
    public final ColorStateList fillColor;
    public final ColorStateList textColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;

    private CalendarItemStyle(int insetLeft, int insetTop, int insetRight, int insetBottom, ColorStateList fillColor,
            ColorStateList textColor, ColorStateList strokeColor, int strokeWidth) {
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
        this.insetBottom = insetBottom;
        this.fillColor = fillColor;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    /** Reads the item style styleResId. */
    public static CalendarItemStyle b(Context context, int styleResId) {
        // Passing a style resource id reads the attribute values defined in that style, not those
        // of a view's layout attributes.
        TypedArray attributes = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem);
        try {
            // The insets use getDimensionPixelOffset, which truncates to whole pixels. The stroke
            // width uses getDimensionPixelSize, which rounds and keeps a non-zero value at least
            // one pixel, so a 0.4px stroke still draws as 1px.
            return new CalendarItemStyle(
                    attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0),
                    attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0),
                    attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0),
                    attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0),
                    ta3.K(context, attributes, R.styleable.MaterialCalendarItem_itemFillColor),
                    ta3.K(context, attributes, R.styleable.MaterialCalendarItem_itemTextColor),
                    ta3.K(context, attributes, R.styleable.MaterialCalendarItem_itemStrokeColor),
                    attributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0));
        } finally {
            // Recycling in finally returns the TypedArray even when reading an attribute throws;
            // the array must not be used after this call.
            attributes.recycle();
        }
    }
}

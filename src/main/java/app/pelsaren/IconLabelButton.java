/*
 * Builds a horizontal, centered button that shows an optional icon followed by a label of up to
 * three lines. The constructor first resolves the default bits, then picks sizes, padding and
 * background from three style flags. Compact shrinks the text and height and drops the fill.
 * Outlined swaps the fill for an outline. Highlighted uses the highlight colors and a gradient.
 * onMeasure narrows the label on every measure pass so that it wraps inside the space left after
 * the padding and the icon.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

public final class IconLabelButton extends LinearLayout {
    public static final int NONE;
    public final TextView labelView;
    public final int iconSpace;

    static {
        NONE = 0;
    }

    // Set bits in defaults mark arguments that fall back to their default values.
    public IconLabelButton(Context context, String text, boolean highlighted, boolean compact, Integer iconRes,
            boolean outlined, Finishable finishable, int defaults) {
        super(context);
        if ((defaults & 4) != 0) {
            highlighted = false;
        }
        if ((defaults & 8) != 0) {
            compact = false;
        }
        Integer icon;
        if ((defaults & 0x10) != 0) {
            icon = null;
        } else {
            icon = iconRes;
        }
        if ((defaults & 0x20) != 0) {
            outlined = false;
        }
        ColorStateList noTint = null;
        UiViews uiViews = UiViews.INSTANCE;
        // Text size, color and the last argument all depend on compact; a highlighted label takes
        // the highlight text color ahead of the compact one, and -1 is opaque white.
        this.labelView = UiViews.createLabel(context, text, compact ? 12.5F : 15.0F,
                highlighted ? UiViews.highlightTextColor : compact ? UiViews.compactTextColor : -1, !compact);
        int iconSize;
        // The check-circle icon is drawn at size 20 instead of 18, so the reserved icon space
        // changes with it.
        if (icon == null || icon.intValue() != R.drawable.ic_character_check_circle) {
            iconSize = 18;
        } else {
            iconSize = 20;
        }
        // iconSpace is the icon width plus its 5 end margin, for example 18 + 5 = 23 for a normal
        // icon, and it is 0 when no icon is shown.
        iconSpace = icon == null ? 0 : UiViews.dp(context, iconSize + 5);
        setOrientation(0);
        setGravity(17);
        setMinimumHeight(UiViews.dp(context, compact ? 44 : 50));
        // Outlined takes precedence over compact for horizontal padding: 14 when outlined,
        // otherwise 2 when compact, otherwise 12.
        int horizontalPadding = UiViews.dp(context, outlined ? 14 : compact ? 2 : 12);
        setPadding(horizontalPadding, UiViews.dp(context, 5), horizontalPadding, UiViews.dp(context, 5));
        // Compact and outlined buttons get fill color 0; only outlined buttons pass an outline
        // color.
        GradientDrawable drawable = UiViews.roundedBackground(context,
                !compact && !outlined ? highlighted ? UiViews.highlightColor : UiViews.primaryColor : 0, 28,
                outlined ? Integer.valueOf(UiViews.outlineColor) : null);
        // Only a highlighted button that is neither outlined nor compact gets the two-color
        // left-to-right gradient in place of its solid fill.
        if (highlighted && !outlined && !compact) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{-1522019, -1983859});
        }
        setBackground(new RippleDrawable(ColorStateList.valueOf(578441824), drawable, null));
        if (icon != null) {
            int iconResId = icon.intValue();
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(iconResId);
            // The check-circle icon gets a null tint so its own colors show; every other icon
            // follows the same color rules as the label.
            iconView.setImageTintList(iconResId != R.drawable.ic_character_check_circle
                    ? ColorStateList.valueOf(highlighted ? UiViews.highlightTextColor : compact ? UiViews.primaryColor : -1) : noTint);
            // The icon is hidden from accessibility services, which leaves the label to describe
            // the button.
            iconView.setImportantForAccessibility(2);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(UiViews.dp(context, iconSize), UiViews.dp(context, iconSize));
            params.setMarginEnd(UiViews.dp(context, 5));
            addView(iconView, params);
        }
        this.labelView.setGravity(17);
        this.labelView.setIncludeFontPadding(false);
        this.labelView.setLineSpacing(0.0f, 1.08f);
        this.labelView.setMaxLines(3);
        addView(this.labelView, new LinearLayout.LayoutParams(-2, -2));
        setClickable(true);
        setFocusable(true);
        setOnClickListener(new ClickHandler3(1, finishable));
    }

    public final TextView getLabelView() {
        return labelView;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextView label = this.labelView;
        // Example: a 300 px width spec with 36 px of padding on each side and a 69 px iconSpace
        // leaves 159 px for the label.
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - iconSpace;
        // The value is clamped to at least 1, so a spec narrower than the padding plus the icon
        // never gives a zero or negative maximum width.
        label.setMaxWidth(maxWidth < 1 ? 1 : maxWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * Builds the app's styled Android views in code: labels, tags, chip rows, vertical panels, spacers
 * and character portraits, plus rounded borders applied to an existing FrameLayout. Every size
 * goes through dp, which scales by the display density and truncates. Most shapes come from
 * roundedBackground. The colour constants are a shared palette, so changing one recolours every
 * builder that uses it. The methods keep no state, and each call creates fresh views and
 * drawables.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.lorlenix.pelsaren.R;

import java.util.List;

public final class ChipStyle {
    public static final ChipStyle INSTANCE = new ChipStyle();
    public static final int paperColor = Color.rgb(250, 248, 247);
    public static final int inkColor = Color.rgb(61, 42, 48);
    public static final int mutedColor = Color.rgb(135, 121, 127);
    public static final int accentColor = Color.rgb(184, 112, 133);
    public static final int blushColor = Color.rgb(249, 231, 234);
    public static final int sandColor = Color.rgb(234, 202, 160);
    public static final int brownColor = Color.rgb(113, 77, 39);
    public static final int creamColor = Color.rgb(239, 219, 199);

    /**
     * Bits of i2 choose which defaults replace the passed values before delegating to createLabel.
     * Bit 8 swaps the colour for inkColor, and bit 16 forces bold off. createChipGroup passes 16,
     * so its chips keep accentColor and are never bold.
     */
    public static TextView createLabel$default(Context context, String str, float f, int i, boolean z, int i2) {
        if ((i2 & 8) != 0) {
            i = inkColor;
        }
        if ((i2 & 16) != 0) {
            z = false;
        }
        return createLabel(context, str, f, i, z);
    }

    public static LinearLayout createPanel(Context context2, int padding) {
        LinearLayout panel = new LinearLayout(context2);
        // Orientation 1 is LinearLayout.VERTICAL. The same density-scaled inset is applied on all
        // four sides.
        panel.setOrientation(1);
        int inset = dp(context2, padding);
        panel.setPadding(inset, inset, inset, inset);
        return panel;
    }

    /**
     * Layers two rounded 20dp drawables. The background carries the fill with colour -1. The
     * foreground has fill 0, which is transparent, and only a stroke, so the border is drawn over
     * the card's children. When both flags are true, selected wins over focused.
     */
    public final void applyCardStyle(FrameLayout view, boolean selected, boolean focused) {
        Context context = view.getContext();
        view.setBackground(roundedBackground(context, -1, 20, null));
        int i = 1;
        GradientDrawable stroke = roundedBackground(context, 0, 20, null);
        int dp = dp(context, selected ? 2 : 1);
        // dp truncates, so on a low-density screen a 1dp width can come out as 0: density 0.75
        // gives (int) 0.75 = 0. This check keeps the stroke at least 1 pixel wide.
        if (dp >= 1) {
            i = dp;
        }
        stroke.setStroke(i, selected ? accentColor : focused ? creamColor : -1252125);
        view.setForeground(stroke);
        // Clips the children to the rounded outline so their corners stay inside the card.
        view.setClipToOutline(true);
    }

    public static int dp(Context c, int value) {
        // The cast truncates toward zero. With density 2.75, 1 becomes 2 and 6 becomes 16.
        return (int) (value * c.getResources().getDisplayMetrics().density);
    }

    public static GradientDrawable roundedBackground(Context c, int fillColor, int radiusDp, Integer strokeColor) {
        GradientDrawable d = DrawableFactory.solidColor(fillColor);
        d.setCornerRadius(dp(c, radiusDp));
        // The 1dp border is added only when a stroke colour is given; null leaves a plain filled
        // shape.
        if (strokeColor != null) {
            d.setStroke(dp(c, 1), strokeColor.intValue());
        }
        return d;
    }

    public static View createSpacer(Context context, int heightDp) {
        View spacer = new View(context);
        // The width is a fixed 1 pixel, not dp. Only the height scales, so the spacer separates
        // items vertically.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, dp(context, heightDp)));
        return spacer;
    }

    public static TextView createLabel(Context c, String value, float size, int color, boolean bold) {
        TextView text = new TextView(c);
        text.setText(value);
        text.setTextSize(size);
        text.setTextColor(color);
        if (bold) {
            // Style 1 is Typeface.BOLD, applied on top of the current typeface.
            text.setTypeface(text.getTypeface(), 1);
        }
        text.setIncludeFontPadding(true);
        // Line height is 1.16 times the font's. createTag and chip rows reset it to 1.0 and also
        // turn off font padding.
        text.setLineSpacing(0.0f, 1.16f);
        return text;
    }

    public static TextView createTag(Context c, String title) {
        TextView text = createLabel(c, title, 11.0f, brownColor, true);
        text.setIncludeFontPadding(false);
        text.setLineSpacing(0.0f, 1.0f);
        // Gravity 17 is Gravity.CENTER. The diamond icon sits left of the text, 5dp away.
        text.setGravity(17);
        text.setMinHeight(dp(c, 26));
        text.setPadding(dp(c, 10), dp(c, 6), dp(c, 10), dp(c, 6));
        text.setBackground(roundedBackground(c, Color.rgb(248, 235, 215), 20, null));
        text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_character_diamond, 0, 0, 0);
        text.setCompoundDrawablePadding(dp(c, 5));
        // -2 is WRAP_CONTENT for both width and height.
        text.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        return text;
    }

    /**
     * Each item becomes a plain TextView pill on a blushColor rounded background, not a Material
     * Chip, and an empty list gives an empty group. compact shrinks every dimension: spacing 4 vs
     * 6dp, text 11 vs 12, minimum height 24 vs 28dp, horizontal padding 8 vs 11dp, vertical
     * padding 5 vs 6dp.
     */
    public static ChipGroup createChipGroup(Context c, List<String> items, boolean compact) {
        ChipGroup group = new ChipGroup(c, null);
        group.setChipSpacingHorizontal(dp(c, compact ? 4 : 6));
        group.setChipSpacingVertical(dp(c, 6));
        for (String item : items) {
            TextView chip = createLabel$default(c, item, compact ? 11.0f : 12.0f, accentColor, false, 16);
            chip.setIncludeFontPadding(false);
            chip.setLineSpacing(0.0f, 1.0f);
            chip.setGravity(17);
            chip.setMinHeight(dp(c, compact ? 24 : 28));
            int chipPadding = dp(c, compact ? 8 : 11);
            chip.setPadding(chipPadding, dp(c, compact ? 5 : 6), chipPadding, dp(c, compact ? 5 : 6));
            chip.setBackground(roundedBackground(c, blushColor, 18, null));
            group.addView(chip, new ViewGroup.LayoutParams(-2, -2));
        }
        return group;
    }

    public static PortraitView createCharacterPortrait(Context c, String id, float size, float cornerRadius, float edgeLength) {
        PortraitView portraitView;
        portraitView = new PortraitView(c, size, cornerRadius, edgeLength);
        // The switch compares string hash codes first and confirms with equals. An id whose hash
        // matches a case but whose text differs still gets resource 0, so only the three listed
        // ids get an image.
        switch (id.hashCode()) {
            case 265379731:
                if (id.equals("xiaonuan")) {
                    portraitView.setImageResource(R.drawable.character_portrait_xiaonuan);
                    break;
                } else {
                    portraitView.setImageResource(0);
                    break;
                }
            case 833523059:
                if (id.equals("male_01")) {
                    portraitView.setImageResource(R.drawable.character_portrait_guchuan);
                    break;
                } else {
                    portraitView.setImageResource(0);
                    break;
                }
            case 1086946260:
                if (id.equals("female_01")) {
                    portraitView.setImageResource(R.drawable.character_portrait_manman);
                    break;
                } else {
                    portraitView.setImageResource(0);
                    break;
                }
            default:
                portraitView.setImageResource(0);
                break;
        }
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the portrait.
        portraitView.setImportantForAccessibility(2);
        return portraitView;
    }
}

/*
 * Builds outfit cards, labels, buttons and price rows in code from one context and a fixed palette
 * set in the constructor. Sizes are given in dp and converted by dp(), backgrounds come from
 * roundedBackground, and every text view built here passes through createLabel, which also puts an
 * icon before a "number 暖豆" amount. The static $default helpers replace omitted arguments, chosen
 * by mask bits, before calling the real builders; createItemCard$default picks between a catalog
 * image loaded with Glide, a poster resource, or a text placeholder when neither exists.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

import java.util.Map;

public final class OutfitCardView {
    public final Context context;
    public final int bgColor;
    public final int textColor;
    public final int mutedColor;
    public final int accentColor;
    public final int primaryColor;
    public final int tintColor;

    /**
     * Mask bits 4, 8, 16 and 32 replace width, height, top margin and weight with -1, -2, 0 and 0.
     */
    public static void addViewWithParams$default(OutfitCardView outfitCardView, LinearLayout parent, View view, int width, int height, int topMargin, float weight, int mask) {
        int widthDp = (mask & 4) != 0 ? -1 : width;
        int heightDp = (mask & 8) != 0 ? -2 : height;
        int topMarginDp = (mask & 16) != 0 ? 0 : topMargin;
        float layoutWeight = (mask & 32) != 0 ? 0.0f : weight;
        outfitCardView.getClass();
        // Negative sizes are MATCH_PARENT / WRAP_CONTENT and are passed through unscaled.
        int resolvedWidth = widthDp >= 0 ? outfitCardView.dp(widthDp) : widthDp;
        int resolvedHeight = heightDp >= 0 ? outfitCardView.dp(heightDp) : heightDp;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(resolvedWidth, resolvedHeight, layoutWeight);
        layoutParams.topMargin = outfitCardView.dp(topMarginDp);
        parent.addView(view, layoutParams);
    }

    /**
     * Text color is 0 unless bit 2 sets it to -1 (white); bit 4 replaces the background with
     * Integer.MIN_VALUE. createBadge takes text color, background, then text.
     */
    public static TextView createTag$default(OutfitCardView outfitCardView, String text, int backgroundColor, int mask) {
        int badgeTextColor = 0;
        if ((mask & 2) != 0) {
            badgeTextColor = -1;
        }
        if ((mask & 4) != 0) {
            backgroundColor = Integer.MIN_VALUE;
        }
        return outfitCardView.createBadge(badgeTextColor, backgroundColor, text);
    }

    /** The dress sheet's card for an outfit: the same card, built from the sheet's item. */
    public static ItemCardFrame createItemCard(OutfitCardView outfit, DressItem item, boolean fitInside, boolean matrixScale, int mask) {
        // Fields the sheet item lacks are filled with empty strings, null and false; the last flag
        // comes from isCreamWithoutProduct.
        WardrobeItem cardItem = new WardrobeItem(item.id, item.title, "", "", null, false, item.highlighted, item.product,
                item.isCreamWithoutProduct());
        return createItemCard$default(outfit, cardItem, fitInside, matrixScale, mask);
    }

    /**
     * Bit 2 forces fitInside to false, bit 8 forces matrix scaling off, and FIT_CENTER is only
     * possible when bit 4 is set, since fitCenter is false otherwise. Example: mask 4 with
     * fitInside true gives FIT_CENTER unless matrixScale is on, which wins; mask 0 gives MATRIX or
     * CENTER_CROP.
     */
    public static ItemCardFrame createItemCard$default(OutfitCardView outfit, WardrobeItem item, boolean fitInside, boolean matrixScale, int mask) {
        boolean fitInsideFlag = (mask & 2) != 0 ? false : fitInside;
        boolean fitCenter = (mask & 4) != 0 ? fitInsideFlag : false;
        boolean useMatrix = (mask & 8) == 0 ? matrixScale : false;
        outfit.getClass();
        d10.o(item, "item");
        ItemCardFrame card = new ItemCardFrame(outfit.context, fitInsideFlag);
        card.setBackground(outfit.roundedBackground(Color.rgb(0xef, 0xe8, 0xe4), 14, null));
        // Clipping to the outline makes children, including the cover image, follow the 14 dp
        // rounded corners.
        card.setClipToOutline(true);
        String id = item.id;
        String title = item.title;
        Number poster = item.poster;
        // With no poster resource the catalog's "shop" image decides: if there is none either, the
        // card shows only a title and caption column and returns early.
        if (poster == null) {
            WardrobeDisplayOutfit displayOutfit = WardrobeCatalogCache.instance.findItem(id);
            Map images;
            String shopImage;
            if (displayOutfit != null && (images = displayOutfit.images) != null) {
                shopImage = (String) images.get("shop");
            } else {
                shopImage = null;
            }
            if (shopImage == null) {
                LinearLayout column = outfit.createColumn();
                column.setGravity(17);
                // Mask 56 keeps the wrap-content width and defaults height, margin and weight; the
                // caption below uses mask 40, so its 8 dp top margin applies.
                addViewWithParams$default(outfit, column, outfit.createLabel(18.0f, outfit.mutedColor, title, true), -2, 0, 0, 0.0f, 56);
                // Mask 8 keeps the 11 sp size and muted color and only defaults bold to false.
                addViewWithParams$default(outfit, column, createText$default(outfit, "展示素材准备中", 11.0f, outfit.mutedColor, false, 8), -2, 0, 8, 0.0f, 40);
                card.addView(column, new FrameLayout.LayoutParams(-1, -1));
                return card;
            }
        }
        Context cardContext = card.getContext();
        CoverImageView cover = new CoverImageView(cardContext, useMatrix);
        // When a catalog image is also found below, Glide loads it into this same view.
        if (poster != null) {
            cover.setImageResource(poster.intValue());
        }
        cover.setScaleType(useMatrix ? ImageView.ScaleType.MATRIX : fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        cover.setContentDescription(title + "，装扮封面");
        // The catalog is looked up again here because the earlier lookup only runs when there is
        // no poster.
        WardrobeDisplayOutfit displayOutfit = WardrobeCatalogCache.instance.findItem(id);
        String shopImage = null;
        if (displayOutfit != null) {
            Map images = displayOutfit.images;
            if (images != null) {
                shopImage = (String) images.get("shop");
            }
        }
        if (shopImage != null) {
            // No Glide transformation: the cover keeps the scale type (or matrix) set above.
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(cover).load(shopImage).diskCacheStrategy(RecordFilter.FLAG_2).dontTransform();
            request.into(cover);
        }
        card.addView(cover, new FrameLayout.LayoutParams(-1, -1));
        return card;
    }

    /**
     * Bits 2, 4 and 8 default the size to 14 sp, the color to textColor and bold to false.
     */
    public static TextView createText$default(OutfitCardView outfitCardView, String text, float size, int color, boolean bold, int mask) {
        if ((mask & 2) != 0) {
            size = 14.0f;
        }
        if ((mask & 4) != 0) {
            color = outfitCardView.textColor;
        }
        if ((mask & 8) != 0) {
            bold = false;
        }
        return outfitCardView.createLabel(size, color, text, bold);
    }

    /**
     * Finds the first run of digits followed by " 暖豆" and puts the bean icon before it. Two spaces
     * are inserted at the match start and the ImageSpan covers only the first, so the second stays
     * as a gap: "30 暖豆" becomes icon, space, "30 暖豆". The icon is sized to the text size in
     * pixels; no match or a missing drawable returns the plain string.
     */
    public static CharSequence applyWarmBeanSpan(TextView textView, String value) {
        d10.o(textView, "<this>");
        d10.o(value, "value");
        RegexMatchResult match = RegexPattern.find(new RegexPattern("\\d+ 暖豆"), value);
        if (match == null) {
            return value;
        }
        Drawable icon = BubbleViews.getDrawable(textView.getContext(), R.drawable.ic_warm_bean);
        if (icon == null) {
            return value;
        }
        Drawable mutableIcon = icon.mutate();
        if (mutableIcon == null) {
            return value;
        }
        int size = ActivityUtilsKt.roundToInt(textView.getTextSize());
        mutableIcon.setBounds(0, 0, size, size);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value);
        spannableStringBuilder.insert(match.range().start, "  ");
        spannableStringBuilder.setSpan(new ImageSpan(mutableIcon), match.range().start, match.range().start + 1, 33);
        return spannableStringBuilder;
    }

    /**
     * Badges use 10 sp normal-weight text, a 12 dp rounded background and 8 by 5 dp padding.
     */
    public final TextView createBadge(int textColor, int backgroundColor, String text) {
        TextView badge = createText$default(this, text, 10.0f, textColor, false, 8);
        badge.setBackground(roundedBackground(backgroundColor, 12, null));
        badge.setPadding(dp(8), dp(5), dp(8), dp(5));
        return badge;
    }

    /**
     * Filled buttons get white text on an accent background; outlined ones get accent text on a
     * transparent background with a 1 dp accent stroke. Each is at least 48 dp tall and focusable.
     */
    public final TextView createButton(String label, Finishable onClick, boolean filled) {
        d10.o(label, "label");
        int accent = this.accentColor;
        TextView button = createLabel(15.0f, filled ? -1 : accent, label, true);
        button.setGravity(17);
        button.setMinHeight(dp(48));
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        button.setBackground(roundedBackground(filled ? accent : 0, 18, filled ? null : Integer.valueOf(accent)));
        button.setFocusable(true);
        button.setOnClickListener(new ClickHandler3(16, onClick));
        return button;
    }

    /** A plain (not bold) label: createText$default's defaults for the weight. */
    public final TextView createText(String text, float size, int color) {
        return createLabel(size, color, text, false);
    }

    public final LinearLayout createColumn() {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(1);
        return linearLayout;
    }

    /**
     * Multiplies by the display density and rounds, so 8 dp at density 2.75 gives 22 px.
     */
    public final int dp(int value) {
        return ActivityUtilsKt.roundToInt(value * this.context.getResources().getDisplayMetrics().density);
    }

    /**
     * The drawable is built from the icon string and color; 11 dp padding on every side shrinks it
     * inside the view under FIT_CENTER.
     */
    public final RoundedImageView createIconButton(String icon, String description, int color, Finishable onClick) {
        RoundedImageView iconButton = new RoundedImageView(this.context);
        iconButton.setImageDrawable(new StrokedIconDrawable(icon, color));
        iconButton.setPadding(dp(11), dp(11), dp(11), dp(11));
        iconButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconButton.setContentDescription(description);
        iconButton.setFocusable(true);
        iconButton.setOnClickListener(new ClickHandler3(17, onClick));
        return iconButton;
    }

    /**
     * A value ending in " 暖豆" has its size capped at maxBeanTextSize before anything else uses it.
     * The original price uses the smaller of textSize - 2 and 13: 18 gives 13, 14 gives 12. The
     * row's content description carries both prices when an original price exists.
     */
    public final AdaptiveLinearLayout createPriceRow(String value, String originalPrice, float textSize, int color, float maxBeanTextSize) {
        d10.o(value, "value");
        AdaptiveLinearLayout adaptiveLinearLayout = new AdaptiveLinearLayout(this, this.context);
        adaptiveLinearLayout.setOrientation(0);
        adaptiveLinearLayout.setGravity(16);
        adaptiveLinearLayout.setBaselineAligned(false);
        if (StringUtils.endsWith(value, " 暖豆")) {
            textSize = Math.min(textSize, maxBeanTextSize);
        }
        addViewWithParams$default(this, adaptiveLinearLayout, createLabel(textSize, color, value, true), -2, 0, 0, 0.0f, 56);
        if (originalPrice != null) {
            TextView originalPriceView = createText$default(this, originalPrice, Math.min(textSize - 2.0f, 13.0f), this.mutedColor, false, 8);
            originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | 16);
            originalPriceView.setContentDescription("原价 ".concat(originalPrice));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginStart(dp(6));
            adaptiveLinearLayout.addView(originalPriceView, layoutParams);
        }
        adaptiveLinearLayout.setContentDescription(originalPrice != null ? "现价 " + value + "，原价 " + originalPrice : value);
        return adaptiveLinearLayout;
    }

    /**
     * Starts from a filled button, then replaces its background with the resource primary color at
     * a 14 dp radius instead of 18 and its text color with the resource text color.
     */
    public final TextView createPrimaryButton(String label, Finishable onClick) {
        d10.o(label, "label");
        TextView button = createButton(label, onClick, true);
        button.setBackground(roundedBackground(button.getContext().getColor(R.color.shop_button_primary), 14, null));
        button.setTextColor(button.getContext().getColor(R.color.shop_button_text));
        return button;
    }

    public final LinearLayout createRow() {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        return linearLayout;
    }

    /**
     * A stroke, when a color is given, is 1 dp wide; null means no stroke.
     */
    public final GradientDrawable roundedBackground(int color, int radiusDp, Integer strokeColor) {
        GradientDrawable drawable = HashUtils.colorDrawable(color);
        drawable.setCornerRadius(dp(radiusDp));
        if (strokeColor != null) {
            int stroke = strokeColor.intValue();
            drawable.setStroke(dp(1), stroke);
        }
        return drawable;
    }

    public final TextView createLabel(float size, int color, String value, boolean bold) {
        d10.o(value, "value");
        TextView textView = new TextView(this.context);
        // Text size is set before the text because applyWarmBeanSpan sizes its icon from the
        // view's current text size; the other order would size it from the default.
        textView.setTextSize(size);
        textView.setText(applyWarmBeanSpan(textView, value));
        textView.setTextColor(color);
        textView.setIncludeFontPadding(false);
        if (bold) {
            // Bold means the sans-serif-medium family at normal style.
            textView.setTypeface(Typeface.create("sans-serif-medium", 0));
        }
        return textView;
    }

    public OutfitCardView(Context context) {
        d10.o(context, "context");
        this.context = context;
        this.bgColor = Color.rgb(0xff, 0xf9, 0xf7);
        this.textColor = Color.rgb(0x30, 0x29, 0x2e);
        this.mutedColor = Color.rgb(0x87, 0x7e, 0x82);
        this.accentColor = Color.rgb(0xf0, 0x70, 0x8b);
        // Accent and primary are set to the same color.
        this.primaryColor = Color.rgb(0xf0, 0x70, 0x8b);
        this.tintColor = Color.rgb(0xfc, 0xeb, 0xee);
    }
}

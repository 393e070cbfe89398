package app.pelsaren;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The shop pages' view builder under another name: the same builder as OutfitCardView, reached
 * through the names the wallet and vitality pages use. Every member hands on to the
 * OutfitCardView it wraps; sizes are in dp.
 */
public final class ShopViewFactory {
    public final OutfitCardView card;
    public final int textColor;
    public final int textPrimary;
    public final int secondaryTextColor;
    public final int textSecondary;
    public final int backgroundColor;
    public final int accentColor;
    public final int badgeColor;

    public ShopViewFactory(Context context) {
        this.card = new OutfitCardView(context);
        this.textColor = this.card.textColor;
        this.textPrimary = this.card.textColor;
        this.secondaryTextColor = this.card.mutedColor;
        this.textSecondary = this.card.mutedColor;
        this.backgroundColor = this.card.bgColor;
        this.accentColor = this.card.accentColor;
        this.badgeColor = this.card.tintColor;
    }

    public final int dp(int value) {
        return this.card.dp(value);
    }

    public final LinearLayout verticalLayout() {
        return this.card.createColumn();
    }

    public final LinearLayout column() {
        return this.card.createColumn();
    }

    public final LinearLayout horizontalLayout() {
        return this.card.createRow();
    }

    public final LinearLayout row() {
        return this.card.createRow();
    }

    public final TextView label(float size, int color, String text, boolean bold) {
        return this.card.createLabel(size, color, text, bold);
    }

    public final TextView createLabel(float size, int color, String text, boolean bold) {
        return this.card.createLabel(size, color, text, bold);
    }

    public final TextView text(float size, int color, String text, boolean bold) {
        return this.card.createLabel(size, color, text, bold);
    }

    public final GradientDrawable roundedBackground(int color, int radiusDp, Integer strokeColor) {
        return this.card.roundedBackground(color, radiusDp, strokeColor);
    }

    /** A filled button in the shop's primary colours. */
    public final TextView primaryButton(String label, Finishable onClick) {
        return this.card.createPrimaryButton(label, onClick);
    }

    /** A button, filled or outlined. */
    public final TextView retryButton(String label, Finishable onClick, boolean filled) {
        return this.card.createButton(label, onClick, filled);
    }

    /** A text view with defaults chosen by mask (see OutfitCardView.createText$default). */
    public static TextView createText(ShopViewFactory factory, String text, float size, int color, boolean bold, int mask) {
        return OutfitCardView.createText$default(factory.card, text, size, color, bold, mask);
    }

    /** Adds view to parent with defaults chosen by mask (see OutfitCardView.addViewWithParams$default). */
    public static void addView(ShopViewFactory factory, LinearLayout parent, View view, int width, int height, int topMargin, float weight, int mask) {
        OutfitCardView.addViewWithParams$default(factory.card, parent, view, width, height, topMargin, weight, mask);
    }

    public static void addChild(ShopViewFactory factory, LinearLayout parent, View view, int width, int height, int topMargin, float weight, int mask) {
        OutfitCardView.addViewWithParams$default(factory.card, parent, view, width, height, topMargin, weight, mask);
    }

    public static CharSequence applyWarmBeanSpan(TextView textView, String value) {
        return OutfitCardView.applyWarmBeanSpan(textView, value);
    }
}

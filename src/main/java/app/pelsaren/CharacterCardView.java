/*
 * Builds a tappable card for one character profile: a portrait, a gradient fade over the
 * background, and a column with an optional premium badge, name, age and identity, traits and an
 * action button. The button's label, icon and enabled state follow the CharacterState ordinal.
 * Tapping the card runs onSelect, and the button runs onAction. onMeasure sizes the portrait,
 * column and button from the parent's width and keeps the card at least its minimum height.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.R;

import app.pelsaren.d10;
import app.pelsaren.sm0;

public final class CharacterCardView extends RoundedClipLayout {
    public static final int DEFAULT_STATE = 0;
    public final IconLabelButton actionButton;
    public final LinearLayout infoColumn;
    public final CharacterProfile profile;
    public final PortraitView portrait;

    public CharacterCardView(Context context, CharacterProfile profile, CharacterState state, Finishable onSelect, Finishable onAction) {
        super(context);
        this.profile = profile;
        UiViews views = UiViews.INSTANCE;
        String id = profile.id;
        // Only the fourth scale argument varies: 0.4 when d10.e matches the id with "male_01",
        // else 0.48.
        this.portrait = UiViews.createCharacterPortrait(context, id, 0.7f, d10.e(id, "male_01") ? 0.4f : 0.48f, 1.25f);
        this.infoColumn = UiViews.createColumn(context, 14);
        setMinimumHeight(UiViews.dp(context, 220));
        CharacterState current = CharacterState.CURRENT;
        boolean isCurrent = state == current;
        boolean premium = profile.premium;
        views.applyCardStyle(this, isCurrent, premium);
        Drawable foreground = getForeground();
        // The foreground read just before becomes the top layer, so the ripple is drawn beneath
        // whatever foreground the card already had.
        setForeground(new LayerDrawable(new Drawable[]{new RippleDrawable(ColorStateList.valueOf(548958341), null,
                UiViews.roundedBackground(context, -1, 20, null)), foreground}));
        setClickable(true);
        setFocusable(true);
        setContentDescription(context.getString(R.string.character_detail_title, profile.name));
        setOnClickListener(v -> onSelect.invoke());
        // Width 1 is a placeholder that onMeasure replaces with 80% of the card width on every
        // pass.
        addView(this.portrait, new FrameLayout.LayoutParams(1, -1, 8388613));
        // Fades the card background out towards the portrait side
        View fade = new View(context);
        fade.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{-774, -132618, 1157495286, 16644598, 16644598}));
        addView(fade, new FrameLayout.LayoutParams(-1, -1));
        if (premium) {
            String badge = context.getString(R.string.character_premium_badge);
            d10.n(badge, "getString(...)");
            this.infoColumn.addView(UiViews.createBadge(context, badge));
            this.infoColumn.addView(UiViews.createSpacer(context, 6));
        }
        this.infoColumn.addView(UiViews.createLabelWithDefaults(context, profile.name, 27.0f, 0, true, 8));
        this.infoColumn.addView(UiViews.createLabelWithDefaults(context, profile.ageLabel + " \u00b7 " + profile.identity, 12.5f, 0, false, 24));
        this.infoColumn.addView(UiViews.createSpacer(context, 8));
        this.infoColumn.addView(UiViews.createTagRow(context, fv.W1((Iterable) profile.traits, 2), false));
        this.infoColumn.addView(UiViews.createSpacer(context, 14));
        String actionLabel;
        // Labels follow ordinals, not names: 0 current, 1 direct switch, 2 unlock, 3 not open. Any
        // other ordinal throws sm0, so a new CharacterState constant needs a case here.
        switch (state.ordinal()) {
            case 0:
                actionLabel = context.getString(R.string.character_current);
                break;
            case 1:
                actionLabel = context.getString(R.string.character_switch_direct);
                break;
            case 2:
                actionLabel = context.getString(R.string.character_unlock);
                break;
            case 3:
                actionLabel = context.getString(R.string.character_not_open);
                break;
            default:
                throw new sm0();
        }
        d10.l(actionLabel);
        int iconOrdinal = state.ordinal();
        // Only ordinals 0 and 2 get an icon, a check circle and a lock respectively; 1 and 3 show
        // text alone.
        Integer icon = iconOrdinal != 0
                ? (iconOrdinal != 2 ? null : Integer.valueOf(R.drawable.ic_character_lock))
                : Integer.valueOf(R.drawable.ic_character_check_circle);
        IconLabelButton button = new IconLabelButton(context, actionLabel, state == CharacterState.UNLOCK, false,
                icon, false, onAction, 40);
        button.setMinimumHeight(UiViews.dp(context, 36));
        // In the CURRENT state the button is disabled and not clickable, so onAction cannot fire
        // there.
        button.setEnabled(state != current);
        button.setClickable(button.isEnabled());
        this.actionButton = button;
        this.infoColumn.addView(this.actionButton, new LinearLayout.LayoutParams(-2, -2));
        this.actionButton.addOnLayoutChangeListener(new LayoutChangeHandler(context, this, 1));
        // Width 1 is again a placeholder, replaced in onMeasure with 65% of the card width.
        addView(this.infoColumn, new FrameLayout.LayoutParams(1, -2, 8388627));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = UiViews.dp(context, 12);
        // These params take effect only inside a LinearLayout parent: full width, with a 12dp gap
        // below.
        setLayoutParams(params);
    }

    public final CharacterProfile getProfile() {
        return this.profile;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        this.portrait.getLayoutParams().width = (int) (width * 0.8f);
        this.infoColumn.getLayoutParams().width = (int) (width * 0.65f);
        IconLabelButton iconLabelButton = this.actionButton;
        LinearLayout linearLayout = this.infoColumn;
        int targetButtonWidth = (int) (width * 0.36f);
        int availableTextWidth = (linearLayout.getLayoutParams().width - linearLayout.getPaddingLeft()) - linearLayout.getPaddingRight();
        // Clamping to 1 keeps a very narrow card from giving the button a zero or negative minimum
        // width.
        if (availableTextWidth < 1) {
            availableTextWidth = 1;
        }
        int buttonMaxWidth = targetButtonWidth > availableTextWidth ? availableTextWidth : targetButtonWidth;
        iconLabelButton.setMinimumWidth(buttonMaxWidth);
        // The column is measured first, at exact width and unspecified height, so its full height
        // is known before super runs.
        this.infoColumn.measure(View.MeasureSpec.makeMeasureSpec(this.infoColumn.getLayoutParams().width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
        // Height is the larger of the 220dp minimum and the column's height, fitted to the
        // parent's spec by resolveSize and then forced as an exact size.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.resolveSize(Math.max(getMinimumHeight(), this.infoColumn.getMeasuredHeight()), heightMeasureSpec), 1073741824));
    }
}

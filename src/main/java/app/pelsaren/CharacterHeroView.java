package app.pelsaren;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Top of the character page: the portrait across the width, faded into the page at the bottom,
 * with the name, age and identity, the first traits and, when the character has a voice preview,
 * the listen button, whose tap runs the given action.
 */
public final class CharacterHeroView extends FrameLayout {
    public final CharacterProfile profile;
    public final PreviewButtonView listenButton;

    public CharacterHeroView(Context context, CharacterProfile profile, TaskRunner onListen) {
        super(context);
        this.profile = profile;
        setMinimumHeight(UiViews.dp(context, 380));
        addView(UiViews.createCharacterPortrait(context, profile.id, 0.5f, 0.22f, 1.0f), new FrameLayout.LayoutParams(-1, UiViews.dp(context, 380)));
        View fade = new View(context);
        fade.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x00FFF7F9, 0x00FFF7F9, UiViews.paperColor}));
        addView(fade, new FrameLayout.LayoutParams(-1, UiViews.dp(context, 380)));
        LinearLayout column = UiViews.createColumn(context, 20);
        column.addView(UiViews.createLabelWithDefaults(context, profile.name, 30.0f, 0, true, 8));
        column.addView(UiViews.createSpacer(context, 4));
        column.addView(UiViews.createLabel(context, profile.ageLabel + " \u00b7 " + profile.identity, 13.0f, UiViews.mutedColor, false));
        column.addView(UiViews.createSpacer(context, 6));
        TextView tagline = UiViews.createLabel(context, profile.tagline, 15.0f, UiViews.inkColor, false);
        column.addView(tagline);
        column.addView(UiViews.createSpacer(context, 10));
        column.addView(UiViews.createTagRow(context, fv.W1((Iterable) profile.traits, 3), false));
        // The listen row shows only when there is a preview clip to play.
        if (profile.previewAsset != null) {
            column.addView(UiViews.createSpacer(context, 12));
            this.listenButton = new PreviewButtonView(context, profile, () -> {
                onListen.invoke();
                return kotlin.Unit.INSTANCE;
            });
            column.addView(this.listenButton, new LinearLayout.LayoutParams(-2, -2));
        } else {
            this.listenButton = null;
        }
        // 80 is Gravity.BOTTOM.
        addView(column, new FrameLayout.LayoutParams(-1, -2, 80));
    }

    /** The listen button, or null when the character has no voice preview. */
    public final PreviewButtonView getListenButton() {
        return listenButton;
    }
}

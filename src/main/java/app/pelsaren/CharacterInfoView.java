/*
 * Builds a vertical character detail page with a hero view on top, followed by three card sections
 * for the profile's about text, its interaction style and its quote. The constructor passes itself
 * to the static addSection helper, which appends a spacer and then a rounded card holding an
 * icon-and-title row over a body label. The interaction and quote headings come from male or
 * female string resources, chosen by whether the profile id equals "male_01".
 */
package app.pelsaren;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

public final class CharacterInfoView extends LinearLayout {
    public final CharacterHeroView hero;

    public CharacterInfoView(Context context, CharacterProfile characterProfile, TaskRunner taskRunner) {
        super(context);
        this.hero = new CharacterHeroView(context, characterProfile, taskRunner);
        // Orientation 1 is vertical, and the layout params (-1, -2) are match-parent width and
        // wrap-content height, so the hero spans the full width.
        setOrientation(1);
        setBackgroundColor(UiViews.paperColor);
        addView(this.hero, new LinearLayout.LayoutParams(-1, -2));
        String string = context.getString(R.string.character_about_named, characterProfile.name);
        Intrinsics.n(string, "getString(...)");
        addSection(this, context, string, characterProfile.about, R.drawable.ic_character_about, false);
        // Only the exact id "male_01" selects the male headings, and every other id gets the
        // female ones.
        boolean isMale = Intrinsics.e(characterProfile.id, "male_01");
        String string2 = context.getString(isMale ? R.string.character_interaction_male : R.string.character_interaction_female);
        Intrinsics.n(string2, "getString(...)");
        addSection(this, context, string2, characterProfile.interactionStyle, R.drawable.ic_character_heart, false);
        String string3 = context.getString(isMale ? R.string.character_quote_male : R.string.character_quote_female);
        Intrinsics.n(string3, "getString(...)");
        // Only the quote card is highlighted, and its body is the quote wrapped in curly quotation
        // marks.
        addSection(this, context, string3, HashUtils.appendAll(new StringBuilder("“"), characterProfile.quote, "”"), R.drawable.ic_character_quote, true);
    }

    // A highlighted section uses the accent card and a larger body text.
    public static final void addSection(CharacterInfoView characterInfoView, Context context, String title, String body, int iconRes, boolean highlighted) {
        UiViews uiViews = UiViews.instance;
        // The 14-unit spacer goes in before each card, so it also separates the hero from the
        // first card.
        characterInfoView.addView(UiViews.createSpacer(context, 14));
        Intrinsics.o(body, "body");
        PageLoadingView pageLoadingView = new PageLoadingView(context, 0);
        pageLoadingView.setOrientation(1);
        int dp = UiViews.dp(context, 18);
        pageLoadingView.setPadding(dp, dp, dp, dp);
        pageLoadingView.setBackground(UiViews.roundedBackground(context, highlighted ? -199948 : -1, 20, highlighted ? -597272 : -924195));
        LinearLayout linearLayout = new LinearLayout(context);
        // Gravity 16 is center-vertical, which lines up the 24dp icon with the title text.
        linearLayout.setGravity(16);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(iconRes);
        // The value 2 means not important for accessibility, so the icon is decorative and the
        // title carries the meaning.
        imageView.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiViews.dp(context, 24), UiViews.dp(context, 24));
        layoutParams.setMarginEnd(UiViews.dp(context, 10));
        linearLayout.addView(imageView, layoutParams);
        // A zero width with weight 1 lets the title fill whatever width is left after the icon and
        // its 10dp end margin.
        linearLayout.addView(UiViews.createLabel(context, title, highlighted ? 15.0f : 18.0f, highlighted ? UiViews.accentColor : UiViews.inkColor, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
        pageLoadingView.addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
        pageLoadingView.addView(UiViews.createSpacer(context, 10));
        TextView createLabel = UiViews.createLabel(context, body, highlighted ? 17.0f : 14.0f, highlighted ? UiViews.inkColor : -8950414, highlighted);
        // A multiplier of 1.4 with no extra spacing adds air between the lines of longer body
        // text.
        createLabel.setLineSpacing(0.0f, 1.4f);
        pageLoadingView.addView(createLabel, new LinearLayout.LayoutParams(-1, -2));
        characterInfoView.addView(pageLoadingView, new LinearLayout.LayoutParams(-1, -2));
    }

    public final CharacterHeroView getHero() {
        return this.hero;
    }
}

/*
 * Builds styled Android views in code from one Context and a fixed warm colour palette held in the
 * instance fields. Every dimension goes through dpToPx, so sizes scale with screen density. Text
 * views, buttons, layouts, dividers, cover images and a story list all draw their colours from the
 * same fields. The two static helpers take the factory explicitly, plus a bit mask that picks
 * which arguments fall back to defaults. createRecyclerView passes the factory itself into the
 * adapter, so list rows can build their views with it too.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorlenix.pelsaren.R;

import java.util.ArrayList;

public final class ViewFactory {
    /**
     * Used to create every view and to read the display density in dpToPx.
     */
    public final Context context;
    /**
     * Colours are packed ARGB ints with full alpha, since Color.rgb sets alpha to 255.
     */
    public final int backgroundColor = Color.rgb(255, 250, 247);
    public final int textPrimary = Color.rgb(68, 56, 50);
    public final int textSecondary = Color.rgb(148, 135, 128);
    public final int accentColor = Color.rgb(220, 139, 123);
    public final int dividerColor = Color.rgb(234, 225, 218);

    public ViewFactory(Context context) {
        this.context = context;
    }

    // Bits set in defaults mark arguments that take their default value.
    public static TextView createTextView(ViewFactory viewFactory, String text, float textSize, boolean secondary, boolean bold, int defaults) {
        // Bit 2 forces 15sp, bit 4 forces the primary colour and bit 8 forces normal weight; the
        // text is never defaulted. For example, defaults 14 (2|4|8) gives 15sp, primary, regular
        // text whatever the caller passed.
        if ((defaults & 2) != 0) {
            textSize = 15.0f;
        }
        if ((defaults & 4) != 0) {
            secondary = false;
        }
        if ((defaults & 8) != 0) {
            bold = false;
        }
        TextView textView = new TextView(viewFactory.context);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(secondary ? viewFactory.textSecondary : viewFactory.textPrimary);
        if (bold) {
            // Style 1 is Typeface.BOLD, applied on top of the current family.
            textView.setTypeface(textView.getTypeface(), 1);
        }
        // Adds 3dp between lines on top of the normal spacing (multiplier 1.0).
        textView.setLineSpacing(viewFactory.dpToPx(3), 1.0f);
        return textView;
    }

    // Bits set in defaults mark arguments that take their default value.
    public static GradientDrawable roundedBackground(ViewFactory viewFactory, int color, int radiusDp, int defaults) {
        // Only bit 4 is checked, and it sets the radius to 16dp; the colour always comes from the
        // caller. For example, radiusDp 0 with defaults 4 still gives 16dp corners.
        if ((defaults & 4) != 0) {
            radiusDp = 16;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // At density 2.0, 16dp becomes a 32px corner radius.
        gradientDrawable.setCornerRadius(viewFactory.dpToPx(radiusDp));
        return gradientDrawable;
    }

    public final MaterialButton createButton(String label, ButtonClickHandler handler, boolean primary) {
        // A null attribute set means no XML style is applied, so every look below is set by hand.
        MaterialButton materialButton = new MaterialButton(this.context, null);
        materialButton.setText(label);
        materialButton.setTextSize(14.0f);
        materialButton.setAllCaps(false);
        materialButton.setMinHeight(dpToPx(48));
        materialButton.setMinimumWidth(dpToPx(48));
        // Removing the default vertical insets makes the 48dp minimum height the real touch area.
        materialButton.setInsetTop(0);
        materialButton.setInsetBottom(0);
        materialButton.setCornerRadius(dpToPx(16));
        // Without an animator or elevation, the button stays flat and casts no shadow when
        // pressed.
        materialButton.setStateListAnimator(null);
        materialButton.setElevation(0.0f);
        materialButton.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
        int accent = this.accentColor;
        // A primary button gets the filled accent colour with white text (-1 is 0xFFFFFFFF); any
        // other button gets a transparent tint (0) with accent-coloured text.
        materialButton.setBackgroundTintList(ColorStateList.valueOf(primary ? accent : 0));
        materialButton.setTextColor(primary ? -1 : accent);
        // The clicked view is ignored; the handler runs on every click.
        materialButton.setOnClickListener(view -> handler.invoke());
        return materialButton;
    }

    public final LinearLayout createVerticalLayout(int paddingDp) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        // 1 is LinearLayout.VERTICAL; the same dp padding is applied on all four sides.
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(paddingDp), dpToPx(paddingDp), dpToPx(paddingDp), dpToPx(paddingDp));
        return linearLayout;
    }

    public final LinearLayout createRowLayout() {
        LinearLayout linearLayout = new LinearLayout(this.context);
        // 16 is Gravity.CENTER_VERTICAL, so children line up on the row's middle.
        linearLayout.setGravity(16);
        return linearLayout;
    }

    /**
     * Picks one of three paths: an https URL is loaded remotely, the story id "rescue-teacher"
     * gets its bundled cover, and anything else gets a compass icon on a colour chosen by genre.
     */
    public final ShapeableImageView createCoverImage(String storyId, String genre, String coverUrl, ViewGroup.MarginLayoutParams marginLayoutParams) {
        ShapeableImageView shapeableImageView = new ShapeableImageView(this.context, null, 0);
        shapeableImageView.setLayoutParams(marginLayoutParams);
        shapeableImageView.setShapeAppearanceModel(shapeableImageView.getShapeAppearanceModel().toBuilder().setAllCornerSizes(dpToPx(10)).build());
        shapeableImageView.setContentDescription(null);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, which together with the null description makes
        // screen readers skip the image as decorative.
        shapeableImageView.setImportantForAccessibility(2);
        if (StringUtils.startsWith(coverUrl, "https://", false)) {
            // Using the same drawable for placeholder and error means a failed load looks the same
            // as the loading state.
            int placeholderRes = "rescue-teacher".equals(storyId) ? R.drawable.adventure_rescue_cover : R.drawable.ic_adventure_compass;
            shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads asynchronously, so the view is returned before the image arrives.
            Glide.with(shapeableImageView.getContext()).load(coverUrl).placeholder(placeholderRes).error(placeholderRes).fitCenter().into(shapeableImageView);
        } else if ("rescue-teacher".equals(storyId)) {
            shapeableImageView.setImageResource(R.drawable.adventure_rescue_cover);
            shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // The genre is normalised before it is compared with the three string constants; any
            // other value gets the last colour in the chain.
            String normalizedGenre = ProductionGenres.normalize(genre);
            shapeableImageView.setBackgroundColor(normalizedGenre.equals("\u53e4\u98ce") ? -924715 : normalizedGenre.equals("\u60ac\u7591") ? -1840916 : normalizedGenre.equals("\u5e7b\u60f3") ? -1382927 : -661019);
            shapeableImageView.setImageResource(R.drawable.ic_adventure_compass);
            shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A 12dp inset keeps the centred icon off the edges of the coloured background.
            shapeableImageView.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        }
        return shapeableImageView;
    }

    public final View createDivider() {
        View view = new View(this.context);
        view.setBackgroundColor(this.dividerColor);
        // -1 is MATCH_PARENT, so the divider spans the full width at 1dp high.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(1)));
        return view;
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8px.
        return (int) ((dp * this.context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final RecyclerView createRecyclerView(ArrayList items, ItemSelectListener itemSelectListener, boolean compact) {
        RecyclerView recyclerView = new RecyclerView(this.context, null);
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turning off clipToPadding lets items scroll into the 12dp bottom padding instead of
        // being cut off at its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(dpToPx(20), 0, dpToPx(20), dpToPx(12));
        recyclerView.setAdapter(new StoryListAdapter(items, this, recyclerView, compact, itemSelectListener));
        return recyclerView;
    }
}

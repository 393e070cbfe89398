/*
 * Builds the referral page's views in code: labels, cards, tab rows, and title rows with badges on
 * rounded backgrounds. All sizes are dp values converted through dp(). The static $default helpers
 * take a mask whose bits choose which arguments fall back to defaults, and then call the full
 * methods. createTitleRow$default and createTabs combine the rows, labels and drawables made by
 * the other methods. Colors are fixed ARGB ints set once in the constructor.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity;

import java.util.List;

public final class ReferralViewFactory {
   public final int badgeColor;
   public final Context context;
   public final int dividerColor;
   public final int highlightColor;
   public final int selectedColor;
   public final int textPrimaryColor;
   public final int textSecondaryColor;

   public ReferralViewFactory(ReferralPageActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "context");
      this.context = activity;
      // Colors are packed ARGB ints, so negative values are opaque colors; for example, -1 is
      // opaque white.
      this.highlightColor = -1028;
      this.textPrimaryColor = -15131861;
      this.textSecondaryColor = -8027248;
      this.selectedColor = -373635;
      this.badgeColor = -3852;
      this.dividerColor = -661525;
   }

   public final TextView createButton(String label, ReferralPageLambda listener) {
      // Mask 4 forces the label to plain weight, while the given size and secondary color are kept
      // because bits 2 and 8 are clear.
      TextView button = createLabel$default(this, label, 13.0F, false, this.textSecondaryColor, 4);
      button.setGravity(17);
      button.setMinHeight(this.dp(44));
      button.setPadding(this.dp(8), this.dp(8), this.dp(8), this.dp(8));
      button.setFocusable(true);
      // Each click calls listener.invoke with no argument; the clicked view is not passed on.
      button.setOnClickListener(v -> listener.invoke());
      return button;
   }

   public final LinearLayout createCard() {
      LinearLayout card = new LinearLayout(this.context);
      card.setOrientation(1);
      card.setPadding(this.dp(16), this.dp(16), this.dp(16), this.dp(16));
      // Mask 7 sets bits 1 and 2, giving a white fill with 20 dp corners.
      card.setBackground(createRoundedDrawable$default(this, 0, 0, 7));
      card.setElevation((float)this.dp(1));
      // The outline and shadow helpers run only on API 28 or later; older versions keep just the 1
      // dp elevation.
      if (Build.VERSION.SDK_INT >= 28) {
         ViewApi28Helper.configureOutline(card);
         ViewApi28Helper.configureShadow(card);
      }

      return card;
   }

   public final GradientDrawable createRoundedDrawable(int fillColor, int radiusDp, Integer strokeColor) {
      GradientDrawable drawable = HashUtils.solidDrawable(fillColor);
      drawable.setCornerRadius((float)this.dp(radiusDp));
      if (strokeColor != null) {
         // The stroke is 1 dp wide and is added only when a stroke color is given.
         drawable.setStroke(this.dp(1), strokeColor.intValue());
      }

      return drawable;
   }

   public final int dp(int value) {
      // For example, at density 2.75, 16 gives 44.0, which becomes 44 px, and 3 gives 8.25, which
      // rounds to 8 px.
      return ActivityUtilsKt.roundToInt((float)value * this.context.getResources().getDisplayMetrics().density);
   }

   public static TextView createLabel$default(ReferralViewFactory viewFactory, String value, float size, boolean bold, int color, int mask) {
      // Bit 4 forces bold off, bit 2 forces 14 sp, and bit 8 forces the primary color. The
      // arguments are then reordered to createTextView's order: size, color, text, bold.
      boolean isBold = (mask & 4) != 0 ? false : bold;
      return viewFactory.createTextView((mask & 2) != 0 ? 14.0F : size, (mask & 8) != 0 ? viewFactory.textPrimaryColor : color, value, isBold);
   }

   public static GradientDrawable createRoundedDrawable$default(ReferralViewFactory viewFactory, int fillColor, int radiusDp, int mask) {
      // Bit 1 gives a white fill and bit 2 gives 20 dp corners; this path never adds a stroke.
      return viewFactory.createRoundedDrawable((mask & 1) != 0 ? -1 : fillColor, (mask & 2) != 0 ? 20 : radiusDp, null);
   }

   public static void addViewWithMargin$default(ReferralViewFactory viewFactory, LinearLayout viewGroup, View view, int topMargin, int width, float weight, int mask) {
      // Bit 4 resets the top margin to 0, bit 8 resets the width to -1 (MATCH_PARENT), and bit 16
      // resets the weight to 0.
      if ((mask & 4) != 0) {
         topMargin = 0;
      }

      if ((mask & 8) != 0) {
         width = -1;
      }

      // For example, a width of 0 with weight 1 makes a zero-width child that takes the leftover
      // space in the row.
      float layoutWeight = (mask & 16) != 0 ? 0.0F : weight;
      // Non-negative widths are dp values, negative ones are layout constants
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width >= 0 ? viewFactory.dp(width) : width, -2, layoutWeight);
      layoutParams.topMargin = viewFactory.dp(topMargin);
      viewGroup.addView(view, layoutParams);
   }

   public static LinearLayout createTitleRow$default(ReferralViewFactory viewFactory, String title, String badge, int mask) {
      String badgeText;
      // Bit 2 drops the badge, and without a badge the row never stacks.
      if ((mask & 2) != 0) {
         badgeText = null;
      } else {
         badgeText = badge;
      }

      LinearLayout row = viewFactory.createHorizontalRow();
      int noMargin = 0;
      // On narrow screens the badge goes below the title
      boolean stacked = badgeText != null && row.getContext().getResources().getConfiguration().screenWidthDp < 330;
      // For example, with a badge and a screenWidthDp of 320, the row turns vertical with gravity
      // 8388611, which is Gravity.START.
      if (stacked) {
         row.setOrientation(1);
         row.setGravity(8388611);
      }

      // The title label uses mask 8, so the 0 color is replaced by the primary color. When
      // stacked, the title spans the full width with no weight. Side by side, it has zero width
      // and weight 1, so the badge keeps its natural width at the end of the row.
      addViewWithMargin$default(viewFactory, row, createLabel$default(viewFactory, title, 17.0F, true, 0, 8), 0, stacked ? -1 : 0, stacked ? 0.0F : 1.0F, 4);
      if (badgeText != null) {
         TextView badgeView = createLabel$default(viewFactory, badgeText, 11.0F, false,
                 Intrinsics.areEqual(badgeText, "新人福利") ? viewFactory.selectedColor : viewFactory.textSecondaryColor, 4);
         badgeView.setBackground(viewFactory.createRoundedDrawable(viewFactory.badgeColor, 20, null));
         badgeView.setPadding(viewFactory.dp(9), viewFactory.dp(5), viewFactory.dp(9), viewFactory.dp(5));
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
         // A stacked badge sits under the title with a 6 dp top gap; side by side, it gets a 6 dp
         // start gap instead.
         params.setMarginStart(stacked ? 0 : viewFactory.dp(6));
         params.topMargin = stacked ? viewFactory.dp(6) : noMargin;
         row.addView(badgeView, params);
      }

      return row;
   }

   public final LinearLayout createHorizontalRow() {
      LinearLayout row = new LinearLayout(this.context);
      row.setOrientation(0);
      // Gravity 16 is CENTER_VERTICAL. Turning off baseline alignment keeps children of different
      // text sizes from being shifted to line up their baselines.
      row.setGravity(16);
      row.setBaselineAligned(false);
      return row;
   }

   public final LinearLayout createTabs(List tabs, int selectedIndex, SingleArgCallback onSelected) {
      LinearLayout row = this.createHorizontalRow();
      int index = 0;

      for (Object item : tabs) {
         int next = index + 1;
         // index only goes negative after an int overflow, which would take more than
         // Integer.MAX_VALUE tabs; that case throws.
         if (index < 0) {
            ResultKt.throwIndexOverflow();
            throw null;
         }

         // Every element must be a String; any other element throws ClassCastException.
         String label = (String)item;
         LinearLayout tab = new LinearLayout(this.context);
         boolean selected = true;
         tab.setOrientation(1);
         tab.setGravity(17);
         tab.setSelected(index == selectedIndex);
         tab.setFocusable(true);
         tab.setClickable(true);
         tab.setContentDescription(label);
         if (index != selectedIndex) {
            selected = false;
         }

         int color = this.selectedColor;
         // The selected tab's text is drawn in selectedColor and in bold; the other tabs use the
         // secondary color and plain weight.
         TextView text = this.createTextView(15.0F, index == selectedIndex ? color : this.textSecondaryColor, label, selected);
         text.setGravity(17);
         text.setMinHeight(this.dp(40));
         // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. The inner text is hidden from accessibility
         // because the tab itself carries the label as its content description.
         text.setImportantForAccessibility(2);
         tab.addView(text, new LinearLayout.LayoutParams(-1, -2));
         View indicator = new View(tab.getContext());
         if (index != selectedIndex) {
            // Unselected tabs get color 0, which is fully transparent, so their indicator still
            // takes 3 dp and all tabs stay the same height.
            color = 0;
         }

         // Mask 4 leaves bits 1 and 2 clear, so both the chosen color and the 2 dp radius are
         // kept.
         indicator.setBackground(createRoundedDrawable$default(this, color, 2, 4));
         LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(this.dp(28), this.dp(3));
         indicatorParams.topMargin = this.dp(2);
         indicatorParams.bottomMargin = this.dp(9);
         tab.addView(indicator, indicatorParams);
         tab.setOnClickListener(new ChangeClickListener(index, selectedIndex, onSelected));
         // Zero width with weight 1 gives every tab an equal share of the row.
         row.addView(tab, new LinearLayout.LayoutParams(0, -2, 1.0F));
         index = next;
      }

      return row;
   }

   public final TextView createTextView(float size, int color, String text, boolean bold) {
      Intrinsics.checkNotNullParameter(text, "value");
      TextView view = new TextView(this.context);
      view.setText(text);
      view.setTextSize(size);
      view.setTextColor(color);
      view.setIncludeFontPadding(false);
      if (bold) {
         // Style 0 is Typeface.NORMAL; bold is achieved through the medium font family instead.
         view.setTypeface(Typeface.create("sans-serif-medium", 0));
      }

      // Each line gets 3 dp of extra spacing added, with the spacing multiplier left at 1.
      view.setLineSpacing((float)this.dp(3), 1.0F);
      return view;
   }
}

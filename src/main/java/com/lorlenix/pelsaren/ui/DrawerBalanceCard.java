/*
 * Drawer card showing one balance as an icon, a label, a value and a trailing action glyph, all
 * built in code. The variant is chosen once, from the view id given in the layout: the warm-bean
 * id gets its own label, background, icon and a plain arrow, and any other id gets the vitality
 * look with a filled round plus button. Callers update the number through setValueAndDescription,
 * which also rebuilds the spoken description.
 */
package com.lorlenix.pelsaren.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.HashUtils;

public final class DrawerBalanceCard extends LinearLayout {
   public final String label;
   public final TextView valueView;

   public DrawerBalanceCard(Context context, AttributeSet attrs) {
      super(context, attrs);
      // getId() already holds the android:id from attrs here, because the View constructor reads
      // it during super().
      boolean isBean = getId() == R.id.nav_warm_beans;
      this.label = isBean ? "暖豆" : "活力";
      TextView value = this.createTextView("—", 18.0F);
      // Style 1 is bold, and the current typeface family is kept.
      value.setTypeface(value.getTypeface(), 1);
      this.valueView = value;
      this.setOrientation(0);
      this.setGravity(16);
      this.setMinimumHeight(this.dp(64));
      this.setPadding(this.dp(10), this.dp(7), this.dp(10), this.dp(7));
      final GradientDrawable bg = HashUtils.solidDrawable(isBean ? -4134 : -202519);
      bg.setCornerRadius((float) this.dp(14));
      this.setBackground(bg);
      this.setClipToOutline(true);
      this.setFocusable(true);

      ImageView icon = new ImageView(context);
      icon.setImageResource(isBean
              ? R.drawable.ic_warm_bean
              : R.drawable.ic_vitality_bolt);
      this.addView(icon, this.dp(26), this.dp(26));

      LinearLayout col = new LinearLayout(context);
      col.setOrientation(LinearLayout.VERTICAL);
      col.addView(this.createTextView(this.label, 13.0F));
      col.addView(this.valueView);

      // Zero width with weight 1 lets the text column take all the space left between the icon and
      // the action.
      LayoutParams params = new LayoutParams(0, -2, 1.0F);
      params.setMarginStart(this.dp(6));
      this.addView(col, (ViewGroup.LayoutParams) params);

      TextView action = this.createTextView(isBean ? "›" : "+", 17.0F);
      action.setGravity(17);
      if (!isBean) {
         final GradientDrawable btnBg = HashUtils.solidDrawable(-3710344);
         btnBg.setCornerRadius((float) this.dp(14));
         action.setBackground(btnBg);
         action.setTextColor(-1);
      }
      // The action glyph is hidden from accessibility, so only the card's own description is
      // spoken.
      action.setImportantForAccessibility(2);
      this.addView(action, this.dp(20), this.dp(20));
   }

   public final void setValueAndDescription(String value, String description) {
      this.valueView.setText(value);
      StringBuilder desc = new StringBuilder();
      // For value "12" and description D the result is the label, a space, "12", a full-width
      // comma, then D.
      desc.append(this.label).append(" ").append(value).append("，").append(description);
      this.setContentDescription(desc.toString());
   }

   public final TextView createTextView(String text, float sizeSp) {
      TextView tv = new TextView(this.getContext());
      tv.setText(text);
      tv.setTextSize(sizeSp);
      tv.setTextColor(-11979217);
      tv.setIncludeFontPadding(false);
      return tv;
   }

   /**
    * Scales dp by display density before toPx; at density 2.0, dp(14) passes 28.0.
    */
   public final int dp(int value) {
      return ActivityUtilsKt.toPx((float) value * this.getResources().getDisplayMetrics().density);
   }
}

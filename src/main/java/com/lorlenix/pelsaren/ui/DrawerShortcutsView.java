/*
 * Builds the drawer's shortcut panel in code: a vertical stack of two-column shortcut rows, a
 * full-width membership row and a divider. Each shortcut comes from createShortcut, which sets its
 * view id, so tiles can be found by their nav_* ids, and addPairRow splits each row into equal
 * halves. Two states can be changed later: setMembershipActive switches the membership row's title
 * and description, and setFeedbackUnread toggles a dot placed on the feedback tile. The
 * constructor must create titleView, membershipRow and unreadDot before the rows that use them.
 */
package com.lorlenix.pelsaren.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.HashUtils;
import app.pelsaren.RoundedImageView;
import app.pelsaren.ShortcutItemView;

public final class DrawerShortcutsView extends LinearLayout {
   /**
    * Field initializers run right after super(), so both colors are ready for the constructor body
    * below.
    */
   public final int textColor = Color.rgb(59, 38, 29);
   public final int iconTint = Color.rgb(123, 73, 57);
   public final TextView titleView;
   public final ShortcutItemView membershipRow;
   public final View unreadDot;

   public DrawerShortcutsView(Context context, AttributeSet set) {
      super(context, set);
      TextView title = new TextView(context);
      title.setTextColor(this.textColor);
      title.setTextSize(14.0F);
      this.titleView = title;

      // The membership row is a single full-width item rather than a pair, with a 44dp minimum
      // height.
      Context rowContext = this.getContext();
      ShortcutItemView row = new ShortcutItemView(rowContext, 0);
      row.setId(R.id.nav_membership_benefits);
      row.setFocusable(true);
      row.setClickable(true);
      row.setMinimumHeight(this.dp(44));
      ColorStateList ripple = ColorStateList.valueOf(ContextCompat.getColor(row.getContext(), R.color.nav_glass_ripple));
      GradientDrawable mask = HashUtils.solidDrawable(-1);
      mask.setCornerRadius((float)this.dp(10));
      // The ripple is set as the foreground with no content layer, so it draws over the row,
      // clipped by the 10dp rounded mask.
      row.setForeground(new RippleDrawable(ripple, null, mask));
      LinearLayout content = new LinearLayout(this.getContext());
      content.setOrientation(0);
      content.setGravity(16);
      content.setPadding(this.dp(9), this.dp(10), this.dp(9), this.dp(10));
      // Hides the content and its children from accessibility, so only the row's own description
      // is read.
      content.setImportantForAccessibility(4);
      RoundedImageView icon = new RoundedImageView(content.getContext());
      icon.setImageResource(R.drawable.ic_vip_card);
      icon.setImageTintList(ColorStateList.valueOf(this.iconTint));
      content.addView(icon, new LayoutParams(this.dp(19), this.dp(19)));
      ViewGroup.MarginLayoutParams titleParams = new LayoutParams(0, -2, 1.0F);
      titleParams.setMarginStart(this.dp(7));
      // The title takes the remaining width, which pushes the arrow to the end.
      content.addView(this.titleView, titleParams);
      TextView arrow = new TextView(content.getContext());
      arrow.setText("›");
      arrow.setTextColor(this.iconTint);
      arrow.setTextSize(16.0F);
      content.addView(arrow);
      row.addView(content, new FrameLayout.LayoutParams(-1, -2, 16));
      this.membershipRow = row;
      View dot = new View(context);
      dot.setBackgroundResource(R.drawable.bg_unread_dot);
      dot.setVisibility(8);
      dot.setImportantForAccessibility(2);
      this.unreadDot = dot;
      this.setOrientation(1);
      this.setPadding(this.dp(16), 0, this.dp(16), this.dp(12));

      // The first two pair rows pass nonzero colors, so they get filled, stroked, 56dp tiles; the
      // account and about rows below pass 0 and get plain 48dp tiles.
      this.addPairRow(this.createShortcut(R.id.nav_characters,
              R.string.nav_characters, R.drawable.ic_drawer_character, -1493180191),
              this.createShortcut(R.id.nav_wardrobe_preview, R.string.drawer_outfit_store,
                      R.drawable.ic_drawer_storefront, -1493375537), this.dp(4));
      this.addPairRow(this.createShortcut(R.id.nav_character_closet, R.string.role_closet,
              R.drawable.ic_drawer_wardrobe, -464669),
              this.createShortcut(R.id.nav_orders, R.string.nav_orders, R.drawable.ic_nav_orders, -464669), this.dp(6));
      LinearLayout.LayoutParams membershipParams = new LinearLayout.LayoutParams(-1, -2);
      membershipParams.topMargin = this.dp(6);
      this.addView(this.membershipRow, membershipParams);
      // Runs only after membershipRow and titleView are assigned, setting the initial inactive
      // title and description.
      this.setMembershipActive(false);
      View divider = new View(context);
      divider.setBackgroundColor(916613977);
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, this.dp(1));
      dividerParams.topMargin = this.dp(6);
      dividerParams.bottomMargin = this.dp(8);
      this.addView(divider, dividerParams);
      this.addPairRow(this.createShortcut(R.id.nav_account, R.string.nav_account, R.drawable.ic_nav_account, 0),
              this.createShortcut(R.id.nav_settings, R.string.nav_settings, R.drawable.ic_nav_permissions, 0), 0);
      ShortcutItemView feedback = this.createShortcut(R.id.nav_feedback, R.string.nav_feedback, R.drawable.ic_nav_feedback, 0);
      // Gravity 8388661 is top|end: the 7dp dot sits in the feedback tile's top end corner, inset
      // 9dp from the top and 8dp from the end.
      FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(this.dp(7), this.dp(7), 8388661);
      dotParams.topMargin = this.dp(9);
      dotParams.setMarginEnd(this.dp(8));
      // setFeedbackUnread later finds this tile again by nav_feedback.
      feedback.addView(this.unreadDot, dotParams);
      this.addPairRow(feedback, this.createShortcut(R.id.nav_about, R.string.nav_about, R.drawable.ic_nav_about, 0), 0);
   }

   /**
    * Both children get width 0 and weight 1, so the halves are equal, and the 5dp end and start
    * margins leave a 10dp gap. Baseline alignment is off so tiles don't shift vertically, and
    * match-parent height stretches both halves to the taller one.
    */
   public final void addPairRow(ShortcutItemView start, ShortcutItemView end, int topMargin) {
      LinearLayout row = new LinearLayout(this.getContext());
      row.setOrientation(0);
      row.setBaselineAligned(false);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0F);
      params.setMarginEnd(this.dp(5));
      row.addView(start, params);
      params = new LinearLayout.LayoutParams(0, -1, 1.0F);
      params.setMarginStart(this.dp(5));
      row.addView(end, params);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
      rowParams.topMargin = topMargin;
      this.addView(row, rowParams);
   }

   public final int dp(int value) {
      return ActivityUtilsKt.toPx((float)value * this.getResources().getDisplayMetrics().density);
   }

   /**
    * A color of 0 skips the stroke and uses the 48dp height; any other color adds a 1dp stroke and
    * 56dp. The ripple is the background here, wrapping the fill and masked to the same 13dp
    * corners.
    */
   public final ShortcutItemView createShortcut(final int id, int label, int icon, final int color) {
      final GradientDrawable backgroundDrawable = HashUtils.solidDrawable(color);
      backgroundDrawable.setCornerRadius((float)this.dp(13));
      if (color != 0) {
         backgroundDrawable.setStroke(this.dp(1), 1895825407);
      }

      String text = label == R.string.role_closet
              ? this.getClosetLabel()
              : this.getContext().getString(label);
      boolean large = color != 0;
      Context ctx = this.getContext();
      ShortcutItemView shortcutItemView = new ShortcutItemView(ctx, 1);

      shortcutItemView.setId(id);
      shortcutItemView.setContentDescription(text);
      shortcutItemView.setFocusable(true);
      shortcutItemView.setClickable(true);
      shortcutItemView.setMinimumHeight(this.dp(large ? 56 : 48));

      ColorStateList stateList = ColorStateList.valueOf(ContextCompat.getColor(
              shortcutItemView.getContext(), R.color.nav_glass_ripple));

      GradientDrawable whiteMask = HashUtils.solidDrawable(Color.WHITE);
      whiteMask.setCornerRadius((float) this.dp(13));

      shortcutItemView.setBackground(new RippleDrawable(
              stateList, backgroundDrawable, whiteMask));

      Context ctx2 = this.getContext();
      LinearLayout content = new LinearLayout(ctx2);
      content.setOrientation(LinearLayout.HORIZONTAL);
      content.setGravity(Gravity.CENTER_VERTICAL);
      content.setPadding(this.dp(9), this.dp(8), this.dp(9), this.dp(8));
      content.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

      Context ctx3 = content.getContext();
      RoundedImageView iconView = new RoundedImageView(ctx3);
      iconView.setImageResource(icon);
      iconView.setImageTintList(ColorStateList.valueOf(iconTint));
      content.addView(iconView,
              new LinearLayout.LayoutParams(this.dp(19), this.dp(19)));

      Context ctx4 = content.getContext();
      TextView textView = new TextView(ctx4);
      if (label == R.string.role_closet) {
         // The tag marks the one caption whose text depends on the current role.
         textView.setTag("closet_caption");
      }
      textView.setText(text);
      textView.setTextColor(textColor);
      textView.setTextSize(14.0F);
      LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      textParams.setMarginStart(this.dp(7));
      content.addView(textView, textParams);

      shortcutItemView.addView(content,
              new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));

      return shortcutItemView;
   }

   /**
    * Fills role_closet's single format argument with the current role name, read when the tile is
    * built.
    */
   public final String getClosetLabel() {
      Context context = this.getContext();
      Object[] args = new Object[1];
      Context roleContext = this.getContext();
      args[0] = ActivityUtilsKt.currentRoleName(roleContext);
      String label = context.getString(R.string.role_closet, args);
      return label;
   }

   public final void setMembershipActive(boolean active) {
      // Keeps the row's spoken description equal to its visible title.
      String title = this.getContext().getString(active
              ? R.string.drawer_my_membership
              : R.string.drawer_membership_benefits);
      this.titleView.setText(title);
      this.membershipRow.setContentDescription(title);
   }

   public final void setFeedbackUnread(boolean hasUnread) {
      this.unreadDot.setVisibility(hasUnread ? 0 : 8);
      // Found by id inside this view, so it relies on the constructor having created the
      // nav_feedback tile.
      View feedback = this.findViewById(R.id.nav_feedback);
      // The unread text is a fixed string; with no unread reply the tile returns to its plain
      // nav_feedback label.
      feedback.setContentDescription(hasUnread ? "意见反馈，有新回复" : this.getContext().getString(R.string.nav_feedback));
   }
}

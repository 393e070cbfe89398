/*
 * Radio button that can tint itself from theme colors instead of a supplied tint. The tint list is
 * built once from three theme attributes and cached. It is applied or cleared through the compat
 * helper when the flag changes, and reapplied on attach if no tint has been set.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.lorlenix.pelsaren.R;
import gm.ClientConfigurator;

public final class MaterialTintView extends TintRadioButton {
   /**
    * Four state sets over the same two state attributes, each one present or negated. Order
    * matters, because a ColorStateList uses the first matching row.
    */
   public static final int[][] STATE_COLORS = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
   public ColorStateList tintList;
   public boolean useMaterialThemeColors;

   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.tintList == null) {
         int[] colors = new int[4];
         int colorControlActivated = ClientConfigurator.getViewThemeColor(this, R.attr.colorControlActivated);
         int colorOnSurface = ClientConfigurator.getViewThemeColor(this, R.attr.colorOnSurface);
         int colorSurface = ClientConfigurator.getViewThemeColor(this, R.attr.colorSurface);
         // Only the first row uses the activated color at full alpha. The other rows blend the
         // on-surface color with the surface at 0.54 or 0.38.
         colors[0] = ClientConfigurator.blendColorAlpha(colorSurface, 1.0F, colorControlActivated);
         colors[1] = ClientConfigurator.blendColorAlpha(colorSurface, 0.54F, colorOnSurface);
         colors[2] = ClientConfigurator.blendColorAlpha(colorSurface, 0.38F, colorOnSurface);
         colors[3] = ClientConfigurator.blendColorAlpha(colorSurface, 0.38F, colorOnSurface);
         this.tintList = new ColorStateList(STATE_COLORS, colors);
      }

      return this.tintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (this.useMaterialThemeColors && ViewCompat2.getTintList(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         ViewCompat2.setTintList(this, this.getMaterialThemeColorsTintList());
      } else {
         ViewCompat2.setTintList(this, (ColorStateList)null);
      }

   }

   public MaterialTintView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}

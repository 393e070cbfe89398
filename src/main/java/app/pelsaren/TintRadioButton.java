/*
 * A RadioButton that adds support tinting for its button drawable, background and compound
 * drawables, plus emoji handling, each handled by its own helper. The constructor loads every
 * helper from the same radioButtonStyle attributes. After that, each tint setter stores its value
 * on the helper and reapplies it, and drawable-state changes reapply the background and compound
 * tints.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.lorlenix.pelsaren.R;

public class TintRadioButton extends RadioButton implements SupportButtonTintable {
   public final CompoundButtonTintHelper buttonHelper;
   public final BackgroundTintHelper backgroundHelper;
   public final CompoundDrawablesTintHelper compoundHelper;
   public EmojiTextViewHelper emojiHelper;

   /**
    * Helper fields are assigned only after the superclass constructor returns, and that
    * constructor can call this override. The null check covers that window.
    */
   @Override
   public void setButtonDrawable(Drawable buttonDrawable) {
      super.setButtonDrawable(buttonDrawable);
      CompoundButtonTintHelper helper = this.buttonHelper;
      if (helper != null) {
         // The flag alternates between calls. A call that finds it set clears it and skips
         // tinting. Otherwise the call sets it and applies the tint, so a nested call made during
         // applyTint only clears the flag instead of tinting again.
         if (helper.skipNextUpdate) {
            helper.skipNextUpdate = false;
         } else {
            helper.skipNextUpdate = true;
            helper.applyTint();
         }
      }
   }

   /**
    * Goes through the Drawable overload so that drawables set by resource id get the same tint
    * handling.
    */
   @Override
   public void setButtonDrawable(int buttonDrawableResId) {
      this.setButtonDrawable(Glide.getDrawable(this.getContext(), buttonDrawableResId));
   }

   /**
    * Every helper reads the same attribute set with the radioButtonStyle default, so theme
    * defaults and XML values reach all four helpers in the same way.
    */
   public TintRadioButton(Context context, AttributeSet attrs) {
      super(context, attrs,  R.attr.radioButtonStyle);
      ThemeContextWrapper.checkResources(context);
      ThemeAttrUtils.applyTheme(this, this.getContext());
      this.buttonHelper = new CompoundButtonTintHelper(this, 1);
      this.buttonHelper.loadFromAttributes(attrs,  R.attr.radioButtonStyle);
      this.backgroundHelper = new BackgroundTintHelper(this);
      this.backgroundHelper.loadFromAttributes(attrs,  R.attr.radioButtonStyle);
      this.compoundHelper = new CompoundDrawablesTintHelper(this);
      this.compoundHelper.loadFromAttributes(attrs,  R.attr.radioButtonStyle);
      this.getEmojiTextViewHelper().loadFromAttributes(attrs,  R.attr.radioButtonStyle);
   }

   /**
    * Created on demand, so setAllCaps or setFilters calls that arrive before the constructor body
    * runs still get a helper.
    */
   private EmojiTextViewHelper getEmojiTextViewHelper() {
      if (this.emojiHelper == null) {
         this.emojiHelper = new EmojiTextViewHelper(this);
      }

      return this.emojiHelper;
   }

   /**
    * Tints depend on the drawable state, for example checked or pressed, so they are reapplied
    * after every state change.
    */
   @Override
   public final void drawableStateChanged() {
      super.drawableStateChanged();
      BackgroundTintHelper background = this.backgroundHelper;
      if (background != null) {
         background.applyBackgroundTint();
      }

      CompoundDrawablesTintHelper compound = this.compoundHelper;
      if (compound != null) {
         compound.applyCompoundDrawablesTint();
      }
   }

   @Override
   public int getCompoundPaddingLeft() {
      int paddingLeft = super.getCompoundPaddingLeft();
      CompoundButtonTintHelper helper = this.buttonHelper;
      if (helper != null) {
         helper.getClass();
      }

      return paddingLeft;
   }

   public ColorStateList getSupportBackgroundTintList() {
      BackgroundTintHelper helper = this.backgroundHelper;
      return helper != null ? helper.getTintList() : null;
   }

   public PorterDuff.Mode getSupportBackgroundTintMode() {
      BackgroundTintHelper helper = this.backgroundHelper;
      return helper != null ? helper.getTintMode() : null;
   }

   @Override
   public ColorStateList getSupportButtonTintList() {
      CompoundButtonTintHelper helper = this.buttonHelper;
      return helper != null ? helper.buttonTintList : null;
   }

   public PorterDuff.Mode getSupportButtonTintMode() {
      CompoundButtonTintHelper helper = this.buttonHelper;
      return helper != null ? helper.buttonTintMode : null;
   }

   public ColorStateList getSupportCompoundDrawablesTintList() {
      return this.compoundHelper.getTintList();
   }

   public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
      return this.compoundHelper.getTintMode();
   }

   @Override
   public void setAllCaps(boolean z) {
      super.setAllCaps(z);
      this.getEmojiTextViewHelper().setAllCaps(z);
   }

   /**
    * Tells the helper about the new background so that its stored tint is handled for that
    * drawable.
    */
   @Override
   public void setBackgroundDrawable(Drawable background) {
      super.setBackgroundDrawable(background);
      BackgroundTintHelper helper = this.backgroundHelper;
      if (helper != null) {
         helper.onSetBackgroundDrawable();
      }
   }

   @Override
   public void setBackgroundResource(int resId) {
      super.setBackgroundResource(resId);
      BackgroundTintHelper helper = this.backgroundHelper;
      if (helper != null) {
         helper.onSetBackgroundResource(resId);
      }
   }

   /**
    * Drawables set directly are retinted straight away. Otherwise they would show untinted until
    * the next state change.
    */
   @Override
   public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
      super.setCompoundDrawables(left, top, right, bottom);
      CompoundDrawablesTintHelper helper = this.compoundHelper;
      if (helper != null) {
         helper.applyCompoundDrawablesTint();
      }
   }

   @Override
   public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
      super.setCompoundDrawablesRelative(start, top, end, bottom);
      CompoundDrawablesTintHelper helper = this.compoundHelper;
      if (helper != null) {
         helper.applyCompoundDrawablesTint();
      }
   }

   public void setEmojiCompatEnabled(boolean isEnabled) {
      this.getEmojiTextViewHelper().setEnabled(isEnabled);
   }

   @Override
   public void setFilters(InputFilter[] filters) {
      super.setFilters(this.getEmojiTextViewHelper().getFilters(filters));
   }

   public void setSupportBackgroundTintList(ColorStateList tintList) {
      BackgroundTintHelper helper = this.backgroundHelper;
      if (helper != null) {
         helper.setTintList(tintList);
      }
   }

   public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
      BackgroundTintHelper helper = this.backgroundHelper;
      if (helper != null) {
         helper.setTintMode(tintMode);
      }
   }

   /**
    * hasButtonTintList records that a tint was set explicitly, and the new tint is applied
    * straight away.
    */
   @Override
   public void setSupportButtonTintList(ColorStateList tintList) {
      CompoundButtonTintHelper helper = this.buttonHelper;
      if (helper != null) {
         helper.buttonTintList = tintList;
         helper.hasButtonTintList = true;
         helper.applyTint();
      }
   }

   @Override
   public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
      CompoundButtonTintHelper helper = this.buttonHelper;
      if (helper != null) {
         helper.buttonTintMode = tintMode;
         helper.hasButtonTintMode = true;
         helper.applyTint();
      }
   }

   /**
    * Unlike the other setters, this one has no null check on the helper, so it relies on the
    * constructor having finished.
    */
   public void setSupportCompoundDrawablesTintList(ColorStateList tintList) {
      CompoundDrawablesTintHelper helper = this.compoundHelper;
      helper.setTintList(tintList);
      helper.applyCompoundDrawablesTint();
   }

   public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
      CompoundDrawablesTintHelper helper = this.compoundHelper;
      helper.setTintMode(tintMode);
      helper.applyCompoundDrawablesTint();
   }
}

/*
 * Builds alert dialogs with Material styling on top of DialogBuilder. The constructor themes the
 * context, reads the background insets, surface color and corner radius from the alertDialogStyle
 * attributes, and prepares a shape drawable. create then installs that drawable, inset, as the
 * window background and attaches a touch listener that uses the same insets. The remaining methods
 * set title, message and button fields on the AlertParams held in target, and the CharSequence
 * variants return the builder for chaining.
 */
package app.pelsaren;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.lorlenix.pelsaren.R;

import java.util.WeakHashMap;
import gm.ClientConfigurator;

public final class MaterialAlertBuilder extends DialogBuilder {

   public final Rect insets;
   public final ShapeDrawable2 background;

   public MaterialAlertBuilder(Context context) {
      // Both arguments resolve materialAlertDialogTheme from the caller's context. The first
      // yields a wrapped, themed context; the second yields the bare theme id, or 0 when the
      // attribute is unset.
      super(createThemedContext(context), resolveThemeResId(context));
      Context alertContext = ((AlertParams)this.target).context;
      Resources.Theme theme = alertContext.getTheme();
      int[] attrs = StyleableIds.styleableGroup16;
      int[] textAppearanceAttrs = new int[0];
      BubbleViews.enforceTheme(alertContext, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
      BubbleViews.enforceStyleable(alertContext, null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, textAppearanceAttrs);
      // Style indices 2, 3, 1 and 0 hold the start, top, end and bottom insets. Each falls back to
      // its Material dimension resource when the style leaves it out.
      TypedArray array = alertContext.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
      int start = array.getDimensionPixelSize(2, alertContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
      int top = array.getDimensionPixelSize(3, alertContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
      int end = array.getDimensionPixelSize(1, alertContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
      int bottom = array.getDimensionPixelSize(0, alertContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
      array.recycle();
      // Right-to-left layouts swap the start and end insets
      if(alertContext.getResources().getConfiguration().getLayoutDirection() == 1) {
         int swap = end;
         end = start;
         start = swap;
      }

      // After the swap, start and end are the physical left and right, which is how InsetDrawable
      // reads this Rect in create. For example, start 24 and end 16 in a right-to-left layout
      // become left 16 and right 24.
      this.insets = new Rect(start, top, end, bottom);
      int surfaceColor = ClientConfigurator.resolveThemeColor(R.attr.colorSurface, MaterialAlertBuilder.class.getCanonicalName(), alertContext);
      // The earlier array was recycled, so the attributes are read again for the background color
      // at index 4, which defaults to colorSurface.
      array = alertContext.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
      int color = array.getColor(4, surfaceColor);
      array.recycle();
      ShapeDrawable2 drawable = new ShapeDrawable2(alertContext, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
      drawable.initElevationOverlay(alertContext);
      drawable.setFillColor(ColorStateList.valueOf(color));
      // On API 28 and later, the platform dialogCornerRadius is applied to all four corners, but
      // only when it resolves to a dimension (TypedValue type 5) that is not negative. Otherwise
      // the style's shape stays as it is.
      if(Build.VERSION.SDK_INT >= 28) {
         TypedValue cornerValue = new TypedValue();
         theme.resolveAttribute(android.R.attr.dialogCornerRadius, cornerValue, true);
         float cornerRadius = cornerValue.getDimension(((AlertParams)this.target).context.getResources().getDisplayMetrics());
         if(cornerValue.type == 5 && cornerRadius >= 0.0F) {
            ShapeAppearanceModel.Builder builder = drawable.getShapeAppearanceModel().toBuilder();
            builder.setAllCornerSizes(cornerRadius);
            drawable.setShapeAppearanceModel(builder.build());
         }
      }

      this.background = drawable;
   }

   /**
    * Wraps the context with the alert dialog style overlay. If materialAlertDialogTheme names a
    * theme, that theme is layered on top; if the attribute is unset, only the overlay remains.
    */
   private static Context createThemedContext(Context context) {
      TypedValue value = CommonUtils.resolveAttribute(context, R.attr.materialAlertDialogTheme);
      int themeResId;
      if(value == null) {
         themeResId = 0;
      } else {
         themeResId = value.data;
      }

      Context wrapped = CommonUtils.wrapThemeOverlay(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
      return themeResId != 0 ? new ContextThemeWrapper(wrapped, themeResId) : wrapped;
   }

   /**
    * Returns the materialAlertDialogTheme resource id, or 0 when the attribute does not resolve.
    */
   private static int resolveThemeResId(Context context) {
      TypedValue value = CommonUtils.resolveAttribute(context, R.attr.materialAlertDialogTheme);
      int themeResId;
      if(value == null) {
         themeResId = 0;
      } else {
         themeResId = value.data;
      }

      return themeResId;
   }

   @Override
   public final DialogBuilder setCustomView(View view) {
      throw null;
   }

   @Override
   public final DialogBuilder setMessage(int messageId) {
      throw null;
   }

   @Override
   public final DialogBuilder setMessageText(CharSequence message) {
      throw null;
   }

   @Override
   public final DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      throw null;
   }

   @Override
   public final DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      throw null;
   }

   @Override
   public final DialogBuilder setTitle(int titleId) {
      throw null;
   }

   @Override
   public final AppAlertDialog create() {
      AppAlertDialog dialog = super.create();
      Window window = dialog.getWindow();
      View decorView = window.getDecorView();
      ShapeDrawable2 background = this.background;
      if(background instanceof ShapeDrawable2) {
         WeakHashMap cache = ViewCompatCache.cache;
         // The shape drawable takes the decor view's elevation, so its elevation overlay follows
         // the window.
         background.setElevation(ViewCompat.getElevation(decorView));
      }

      Rect insets = this.insets;
      // The inset drawable leaves a transparent margin around the card. The touch listener gets
      // the same insets, so it can tell touches in that margin from touches on the card.
      window.setBackgroundDrawable(new InsetDrawable(background, insets.left, insets.top, insets.right, insets.bottom));
      decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, insets));
      return dialog;
   }

   public final void setDownloadMessage() {
      super.setMessage(R.string.speaker_model_download_message);
   }

   /**
    * Sets the message, not the title, as setMessage(CharSequence) does.
    */
   public final void setCustomTitle(String title) {
      ((AlertParams)this.target).message = title;
   }

   /**
    * Adds a cancel button with no listener, so pressing it just dismisses the dialog.
    */
   public final void setCancelButton() {
      super.setNegativeButton(android.R.string.cancel, null);
   }

   /**
    * Sets the positive button text and clears any earlier listener.
    */
   public final void setPositiveButtonText(String text) {
      AlertParams params = (AlertParams)this.target;
      params.positiveButtonText = text;
      params.positiveButtonListener = null;
   }

   /**
    * The confirm button uses the fixed download-confirm label with the given action.
    */
   public final void setConfirmButton(ClickAction action) {
      super.setPositiveButton(R.string.speaker_model_download_confirm, action);
   }

   /**
    * Fills the neutral button slot with the given text and listener.
    */
   public final void setOptionalButton(String text, DialogInterface.OnClickListener listener) {
      AlertParams params = (AlertParams)this.target;
      params.neutralButtonText = text;
      params.neutralButtonListener = listener;
   }

   /**
    * Sets the title through the base builder, as setTitle(CharSequence) does.
    */
   public final void setTitleText(String text) {
      super.setTitle(text);
   }

   public final void setTitleRes(int titleId) {
      super.setTitle(titleId);
   }

   /** The title text (Kotlin callers pass strings). */
   public final MaterialAlertBuilder setTitle(CharSequence title) {
      ((AlertParams)this.target).title = title;
      return this;
   }

   /**
    * Writes straight into the AlertParams instead of going through the base setter, and returns
    * this builder.
    */
   public final MaterialAlertBuilder setMessage(CharSequence message) {
      ((AlertParams)this.target).message = message;
      return this;
   }

   /** A negative button that only dismisses the dialog. */
   public final MaterialAlertBuilder setNegativeButton(CharSequence text) {
      AlertParams params = (AlertParams)this.target;
      params.negativeButtonText = text;
      params.negativeButtonListener = null;
      return this;
   }

   /**
    * Replaces both the text and the listener of the positive button, so a later call overrides an
    * earlier one.
    */
   public final MaterialAlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
      AlertParams params = (AlertParams)this.target;
      params.positiveButtonText = text;
      params.positiveButtonListener = listener;
      return this;
   }
}

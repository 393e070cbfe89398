/*
 * Binds the views of R.layout.activity_youth_mode, whose root is a LinearLayout, to typed final
 * fields. inflate inflates that layout, attaches it to a parent only when asked, and hands the
 * root to bind. bind looks up seventeen child views by id in a fixed order and builds the binding
 * only when every one of them is found; the first missing id is reported in a
 * NullPointerException. Unlike ActivityVoiceCallBinding, no field here refers to the root itself.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ActivityYouthModeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is cast to LinearLayout in the constructor call, which runs
   * after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnYouthModeCancel;

  @NonNull
  public final MaterialButton btnYouthModeConfirm;

  @NonNull
  public final MaterialCardView cardPassword;

  /**
   * etYouthPin, etYouthPinConfirm and etYouthPinUnlock are looked up separately, and bind requires
   * all three.
   */
  @NonNull
  public final TextInputEditText etYouthPin;

  @NonNull
  public final TextInputEditText etYouthPinConfirm;

  @NonNull
  public final TextInputEditText etYouthPinUnlock;

  @NonNull
  public final LinearLayout groupDisablePin;

  @NonNull
  public final LinearLayout groupEnablePin;

  @NonNull
  public final LinearLayout rowPinActions;

  @NonNull
  public final NestedScrollView scrollYouthMode;

  @NonNull
  public final SwitchMaterial switchYouthMode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvPasswordHint;

  @NonNull
  public final TextView tvPasswordSection;

  @NonNull
  public final TextView tvYouthModeSwitchStatus;

  /**
   * Private, so every instance comes from bind, and every field it sets is non-null.
   */
  private ActivityYouthModeBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnYouthModeCancel,
      @NonNull MaterialButton btnYouthModeConfirm, @NonNull MaterialCardView cardPassword,
      @NonNull TextInputEditText etYouthPin, @NonNull TextInputEditText etYouthPinConfirm,
      @NonNull TextInputEditText etYouthPinUnlock, @NonNull LinearLayout groupDisablePin,
      @NonNull LinearLayout groupEnablePin, @NonNull LinearLayout rowPinActions,
      @NonNull NestedScrollView scrollYouthMode, @NonNull SwitchMaterial switchYouthMode,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvPasswordHint,
      @NonNull TextView tvPasswordSection, @NonNull TextView tvYouthModeSwitchStatus) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnYouthModeCancel = btnYouthModeCancel;
    this.btnYouthModeConfirm = btnYouthModeConfirm;
    this.cardPassword = cardPassword;
    this.etYouthPin = etYouthPin;
    this.etYouthPinConfirm = etYouthPinConfirm;
    this.etYouthPinUnlock = etYouthPinUnlock;
    this.groupDisablePin = groupDisablePin;
    this.groupEnablePin = groupEnablePin;
    this.rowPinActions = rowPinActions;
    this.scrollYouthMode = scrollYouthMode;
    this.switchYouthMode = switchYouthMode;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvPasswordHint = tvPasswordHint;
    this.tvPasswordSection = tvPasswordSection;
    this.tvYouthModeSwitchStatus = tvYouthModeSwitchStatus;
  }

  /**
   * Returns the root view bind received; none of the public fields refers to it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither attached nor given layout params
   * from a parent.
   */
  @NonNull
  public static ActivityYouthModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityYouthModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind expects; a
    // non-null parent only supplies its layout params.
    View root = inflater.inflate(R.layout.activity_youth_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failure in bind leaves the root already added to the parent.
    return bind(root);
  }

  /**
   * Works on any root whose tree holds all seventeen ids. A null from AppUtils.findChildViewById
   * counts as missing.
   */
  @NonNull
  public static ActivityYouthModeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break skips the return and lands at the throw, with id still set to the lookup that
    // failed.
    missingId: {
      // Each id is set before its lookup; for example, if only cardPassword is missing, the fourth
      // check breaks with id = R.id.cardPassword.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = AppUtils.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnYouthModeCancel;
      MaterialButton btnYouthModeCancel = AppUtils.findChildViewById(rootView, id);
      if (btnYouthModeCancel == null) {
        break missingId;
      }

      id = R.id.btnYouthModeConfirm;
      MaterialButton btnYouthModeConfirm = AppUtils.findChildViewById(rootView, id);
      if (btnYouthModeConfirm == null) {
        break missingId;
      }

      id = R.id.cardPassword;
      MaterialCardView cardPassword = AppUtils.findChildViewById(rootView, id);
      if (cardPassword == null) {
        break missingId;
      }

      id = R.id.etYouthPin;
      TextInputEditText etYouthPin = AppUtils.findChildViewById(rootView, id);
      if (etYouthPin == null) {
        break missingId;
      }

      id = R.id.etYouthPinConfirm;
      TextInputEditText etYouthPinConfirm = AppUtils.findChildViewById(rootView, id);
      if (etYouthPinConfirm == null) {
        break missingId;
      }

      id = R.id.etYouthPinUnlock;
      TextInputEditText etYouthPinUnlock = AppUtils.findChildViewById(rootView, id);
      if (etYouthPinUnlock == null) {
        break missingId;
      }

      id = R.id.groupDisablePin;
      LinearLayout groupDisablePin = AppUtils.findChildViewById(rootView, id);
      if (groupDisablePin == null) {
        break missingId;
      }

      id = R.id.groupEnablePin;
      LinearLayout groupEnablePin = AppUtils.findChildViewById(rootView, id);
      if (groupEnablePin == null) {
        break missingId;
      }

      id = R.id.rowPinActions;
      LinearLayout rowPinActions = AppUtils.findChildViewById(rootView, id);
      if (rowPinActions == null) {
        break missingId;
      }

      id = R.id.scrollYouthMode;
      NestedScrollView scrollYouthMode = AppUtils.findChildViewById(rootView, id);
      if (scrollYouthMode == null) {
        break missingId;
      }

      id = R.id.switchYouthMode;
      SwitchMaterial switchYouthMode = AppUtils.findChildViewById(rootView, id);
      if (switchYouthMode == null) {
        break missingId;
      }

      // Typed as the androidx.appcompat Toolbar imported above, matching the field type.
      id = R.id.toolbar;
      Toolbar toolbar = AppUtils.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = AppUtils.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvPasswordHint;
      TextView tvPasswordHint = AppUtils.findChildViewById(rootView, id);
      if (tvPasswordHint == null) {
        break missingId;
      }

      id = R.id.tvPasswordSection;
      TextView tvPasswordSection = AppUtils.findChildViewById(rootView, id);
      if (tvPasswordSection == null) {
        break missingId;
      }

      // Last check; the return below is reached only when all lookups have passed.
      id = R.id.tvYouthModeSwitchStatus;
      TextView tvYouthModeSwitchStatus = AppUtils.findChildViewById(rootView, id);
      if (tvYouthModeSwitchStatus == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every lookup, so a root of another type
      // that holds all the ids fails with ClassCastException at this point.
      return new ActivityYouthModeBinding((LinearLayout) rootView, appBarLayout, btnYouthModeCancel,
          btnYouthModeConfirm, cardPassword, etYouthPin, etYouthPinConfirm, etYouthPinUnlock,
          groupDisablePin, groupEnablePin, rowPinActions, scrollYouthMode, switchYouthMode, toolbar,
          toolbarTitle, tvPasswordHint, tvPasswordSection, tvYouthModeSwitchStatus);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so the
    // message ends in something like id/cardPassword.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view by exception instead of returning null, in line with the @NonNull
    // return type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

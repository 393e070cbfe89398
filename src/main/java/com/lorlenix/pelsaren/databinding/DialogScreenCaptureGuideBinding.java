/*
 * Binds the screen capture guide layout: a FrameLayout root with close and continue controls, a
 * "don't show again" button, a drag handle, a game icon, a content container and three text views.
 * inflate creates views from dialog_screen_capture_guide and delegates to bind. bind resolves nine
 * children one after another and either returns a fully populated holder or throws on the first
 * one absent. Every field is final and non-null once construction succeeds, so callers need no
 * null checks.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class DialogScreenCaptureGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnDontShowAgain;

  /**
   * Typed as plain View because the binding exposes only the handle's presence and basic View
   * methods, not a specific widget class.
   */
  @NonNull
  public final View dragHandle;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final LinearLayout scrollGuideContent;

  @NonNull
  public final TextView tvGuidePrivacy;

  @NonNull
  public final TextView tvGuideSteps;

  @NonNull
  public final TextView tvGuideTitle;

  private DialogScreenCaptureGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnContinue,
      @NonNull MaterialButton btnDontShowAgain, @NonNull View dragHandle,
      @NonNull ImageView ivGameIcon, @NonNull LinearLayout scrollGuideContent,
      @NonNull TextView tvGuidePrivacy, @NonNull TextView tvGuideSteps,
      @NonNull TextView tvGuideTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnDontShowAgain = btnDontShowAgain;
    this.dragHandle = dragHandle;
    this.ivGameIcon = ivGameIcon;
    this.scrollGuideContent = scrollGuideContent;
    this.tvGuidePrivacy = tvGuidePrivacy;
    this.tvGuideSteps = tvGuideSteps;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenCaptureGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenCaptureGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is built using the parent's layout parameters but left
    // detached; with true, parent must be non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.dialog_screen_capture_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenCaptureGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the declared order, and the first null stops the search. For example, if both
    // tvGuideSteps and tvGuideTitle are absent, the message names tvGuideSteps because it is
    // checked first. Reordering these steps changes which ID is reported.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = AppUtils.findView(rootView, R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = AppUtils.findView(rootView, R.id.btnContinue);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDontShowAgain;
      MaterialButton btnDontShowAgain = AppUtils.findView(rootView, R.id.btnDontShowAgain);
      if (btnDontShowAgain == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      View dragHandle = AppUtils.findView(rootView, R.id.dragHandle);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = AppUtils.findView(rootView, R.id.ivGameIcon);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.scrollGuideContent;
      // scrollGuideContent is held as a LinearLayout, so the view carrying this ID must be usable
      // as one for the field assignment to succeed.
      LinearLayout scrollGuideContent = AppUtils.findView(rootView, R.id.scrollGuideContent);
      if (scrollGuideContent == null) {
        break missingId;
      }

      id = R.id.tvGuidePrivacy;
      TextView tvGuidePrivacy = AppUtils.findView(rootView, R.id.tvGuidePrivacy);
      if (tvGuidePrivacy == null) {
        break missingId;
      }

      id = R.id.tvGuideSteps;
      TextView tvGuideSteps = AppUtils.findView(rootView, R.id.tvGuideSteps);
      if (tvGuideSteps == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle;
      TextView tvGuideTitle = AppUtils.findView(rootView, R.id.tvGuideTitle);
      if (tvGuideTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null. The root must be a FrameLayout, or
      // the cast throws ClassCastException.
      return new DialogScreenCaptureGuideBinding((FrameLayout) rootView, btnClose, btnContinue,
          btnDontShowAgain, dragHandle, ivGameIcon, scrollGuideContent, tvGuidePrivacy, tvGuideSteps,
          tvGuideTitle);
    }
    // Resolving the name needs the view's Resources. The ID in id comes from the layout's own R
    // class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

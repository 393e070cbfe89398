/*
 * Binds the permission step bar layout: a LinearLayout root plus three step LinearLayouts and
 * three dot and three label TextViews, named for capture, overlay and usage. inflate and bind
 * follow the same path as the other bindings in this package. permissionStepBar is not looked up
 * by id but taken from the root. The binding therefore exposes the same object twice, through
 * getRoot() and through permissionStepBar.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class IncludePermissionStepBarBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dotCapture;

  @NonNull
  public final TextView dotOverlay;

  @NonNull
  public final TextView dotUsage;

  @NonNull
  public final TextView labelCapture;

  @NonNull
  public final TextView labelOverlay;

  @NonNull
  public final TextView labelUsage;

  /**
   * Changing this view's properties changes the root too, since both fields point to one object.
   */
  @NonNull
  public final LinearLayout permissionStepBar;

  @NonNull
  public final LinearLayout stepCapture;

  @NonNull
  public final LinearLayout stepOverlay;

  @NonNull
  public final LinearLayout stepUsage;

  private IncludePermissionStepBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dotCapture, @NonNull TextView dotOverlay, @NonNull TextView dotUsage,
      @NonNull TextView labelCapture, @NonNull TextView labelOverlay,
      @NonNull TextView labelUsage, @NonNull LinearLayout permissionStepBar,
      @NonNull LinearLayout stepCapture, @NonNull LinearLayout stepOverlay,
      @NonNull LinearLayout stepUsage) {
    this.rootView = rootView;
    this.dotCapture = dotCapture;
    this.dotOverlay = dotOverlay;
    this.dotUsage = dotUsage;
    this.labelCapture = labelCapture;
    this.labelOverlay = labelOverlay;
    this.labelUsage = labelUsage;
    this.permissionStepBar = permissionStepBar;
    this.stepCapture = stepCapture;
    this.stepOverlay = stepOverlay;
    this.stepUsage = stepUsage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePermissionStepBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePermissionStepBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, which bind treats as
    // the step bar.
    View root = inflater.inflate(R.layout.include_permission_step_bar, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePermissionStepBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failure on any lookup leaves id naming that view. For example, with dotUsage absent, id is
    // R.id.dotUsage after two successful lookups.
    missingId: {
      id = R.id.dotCapture;
      TextView dotCapture = (TextView) AppUtils.findRequiredView(rootView, id);
      if (dotCapture == null) {
        break missingId;
      }

      id = R.id.dotOverlay;
      TextView dotOverlay = (TextView) AppUtils.findRequiredView(rootView, id);
      if (dotOverlay == null) {
        break missingId;
      }

      id = R.id.dotUsage;
      TextView dotUsage = (TextView) AppUtils.findRequiredView(rootView, id);
      if (dotUsage == null) {
        break missingId;
      }

      id = R.id.labelCapture;
      TextView labelCapture = (TextView) AppUtils.findRequiredView(rootView, id);
      if (labelCapture == null) {
        break missingId;
      }

      id = R.id.labelOverlay;
      TextView labelOverlay = (TextView) AppUtils.findRequiredView(rootView, id);
      if (labelOverlay == null) {
        break missingId;
      }

      id = R.id.labelUsage;
      TextView labelUsage = (TextView) AppUtils.findRequiredView(rootView, id);
      if (labelUsage == null) {
        break missingId;
      }

      // The root layout is itself the step bar.
      LinearLayout permissionStepBar = (LinearLayout) rootView;

      // id is still R.id.labelUsage at this point. That is harmless, because the root assignment
      // above casts a non-null view and cannot yield null, and this line overwrites id.
      id = R.id.stepCapture;
      LinearLayout stepCapture = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (stepCapture == null) {
        break missingId;
      }

      id = R.id.stepOverlay;
      LinearLayout stepOverlay = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (stepOverlay == null) {
        break missingId;
      }

      id = R.id.stepUsage;
      LinearLayout stepUsage = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (stepUsage == null) {
        break missingId;
      }

      // The root cast here and the permissionStepBar cast above apply to the same view. A root
      // that is not a LinearLayout has therefore already failed before stepCapture was looked up.
      return new IncludePermissionStepBarBinding((LinearLayout) rootView, dotCapture, dotOverlay,
          dotUsage, labelCapture, labelOverlay, labelUsage, permissionStepBar, stepCapture,
          stepOverlay, stepUsage);
    }
    // getResourceName yields the id's full resource name for the message. It throws
    // Resources.NotFoundException itself if the id belongs to no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the screen share onboarding dialog: a FrameLayout root, close and continue controls, three
 * text views and two permission rows. Each row is wrapped in its own
 * ItemScreenSharePermissionBinding rather than exposed as a bare view. bind finds each child in
 * turn; for the two rows it then binds the nested layout, so the row's inner views are checked
 * too. A missing outer view raises an exception naming that view's ID.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class DialogScreenShareOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * rowOverlay and rowUsage are two instances of the same row binding type, told apart only by the
   * ID of the outer view each wraps.
   */
  @NonNull
  public final ItemScreenSharePermissionBinding rowOverlay;

  @NonNull
  public final ItemScreenSharePermissionBinding rowUsage;

  @NonNull
  public final TextView tvNeedBothHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogScreenShareOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnContinue,
      @NonNull ItemScreenSharePermissionBinding rowOverlay,
      @NonNull ItemScreenSharePermissionBinding rowUsage, @NonNull TextView tvNeedBothHint,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.rowOverlay = rowOverlay;
    this.rowUsage = rowUsage;
    this.tvNeedBothHint = tvNeedBothHint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenShareOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenShareOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but attaching happens separately and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_screen_share_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenShareOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so the throw after this block reports
    // exactly the outer view that broke out.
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

      id = R.id.rowOverlay;
      // Fetched as a plain View because only its existence matters here; typed access to the row's
      // children comes from the nested binding built next.
      View rowOverlay = AppUtils.findView(rootView, R.id.rowOverlay);
      if (rowOverlay == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind is not caught here and propagates out of this
      // method. That nested failure is separate from the missing-ID path at the end.
      ItemScreenSharePermissionBinding binding_rowOverlay = ItemScreenSharePermissionBinding.bind(rowOverlay);

      id = R.id.rowUsage;
      View rowUsage = AppUtils.findView(rootView, R.id.rowUsage);
      if (rowUsage == null) {
        break missingId;
      }
      ItemScreenSharePermissionBinding binding_rowUsage = ItemScreenSharePermissionBinding.bind(rowUsage);

      id = R.id.tvNeedBothHint;
      TextView tvNeedBothHint = AppUtils.findView(rootView, R.id.tvNeedBothHint);
      if (tvNeedBothHint == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = AppUtils.findView(rootView, R.id.tvSubtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = AppUtils.findView(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The stored rows are the nested bindings, not the raw row views. Callers reach a row's root
      // through its getRoot.
      return new DialogScreenShareOnboardingBinding((FrameLayout) rootView, btnClose, btnContinue,
          binding_rowOverlay, binding_rowUsage, tvNeedBothHint, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

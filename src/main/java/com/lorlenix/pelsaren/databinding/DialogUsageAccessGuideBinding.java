/*
 * Binds the usage access guide dialog, giving typed access to its root LinearLayout, three buttons
 * and a title text view. inflate builds dialog_usage_access_guide and passes the root to bind.
 * bind verifies the four children in a set order before constructing the holder.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class DialogUsageAccessGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnGrant;

  @NonNull
  public final MaterialButton btnLater;

  @NonNull
  public final MaterialButton btnVoiceOnly;

  @NonNull
  public final TextView tvGuideTitle;

  private DialogUsageAccessGuideBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnGrant, @NonNull MaterialButton btnLater,
      @NonNull MaterialButton btnVoiceOnly, @NonNull TextView tvGuideTitle) {
    // The constructor is private, so instances come only from bind, after every reference has been
    // verified as non-null.
    this.rootView = rootView;
    this.btnGrant = btnGrant;
    this.btnLater = btnLater;
    this.btnVoiceOnly = btnVoiceOnly;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsageAccessGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsageAccessGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view manually keeps the same single path
    // into bind whether or not a parent is used.
    View root = inflater.inflate(R.layout.dialog_usage_access_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsageAccessGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is grant, later, voice-only, then title. The first null breaks out with id set
    // to that view's ID, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btnGrant;
      MaterialButton btnGrant = AppUtils.findView(rootView, R.id.btnGrant);
      if (btnGrant == null) {
        break missingId;
      }

      id = R.id.btnLater;
      MaterialButton btnLater = AppUtils.findView(rootView, R.id.btnLater);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnVoiceOnly;
      MaterialButton btnVoiceOnly = AppUtils.findView(rootView, R.id.btnVoiceOnly);
      if (btnVoiceOnly == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle;
      TextView tvGuideTitle = AppUtils.findView(rootView, R.id.tvGuideTitle);
      if (tvGuideTitle == null) {
        break missingId;
      }

      // All four lookups succeeded at this point. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new DialogUsageAccessGuideBinding((LinearLayout) rootView, btnGrant, btnLater,
          btnVoiceOnly, tvGuideTitle);
    }
    // getResourceName itself throws if the ID cannot be resolved in these Resources, in which case
    // that exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

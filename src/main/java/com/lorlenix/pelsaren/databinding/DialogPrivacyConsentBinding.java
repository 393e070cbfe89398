/*
 * Holds typed references to the privacy consent dialog's root LinearLayout, its accept and reject
 * buttons and its body text. Both inflate overloads build the view tree from
 * dialog_privacy_consent and hand its root to bind. bind looks up each child by ID in a fixed
 * order and either builds the holder or throws, naming the first view it could not find.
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

public final class DialogPrivacyConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPrivacyAccept;

  @NonNull
  public final MaterialButton btnPrivacyReject;

  @NonNull
  public final TextView tvPrivacyConsentBody;

  private DialogPrivacyConsentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPrivacyAccept, @NonNull MaterialButton btnPrivacyReject,
      @NonNull TextView tvPrivacyConsentBody) {
    this.rootView = rootView;
    this.btnPrivacyAccept = btnPrivacyAccept;
    this.btnPrivacyReject = btnPrivacyReject;
    this.tvPrivacyConsentBody = tvPrivacyConsentBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout parameters for the root.
    // Attaching is deferred to the explicit addView below, so calling with attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyConsentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the failed view. For example, if the reject button is absent, id holds
    // R.id.btnPrivacyReject even though the accept lookup succeeded.
    missingId: {
      id = R.id.btnPrivacyAccept;
      MaterialButton btnPrivacyAccept = AppUtils.findView(rootView, R.id.btnPrivacyAccept);
      if (btnPrivacyAccept == null) {
        break missingId;
      }

      id = R.id.btnPrivacyReject;
      MaterialButton btnPrivacyReject = AppUtils.findView(rootView, R.id.btnPrivacyReject);
      if (btnPrivacyReject == null) {
        break missingId;
      }

      id = R.id.tvPrivacyConsentBody;
      TextView tvPrivacyConsentBody = AppUtils.findView(rootView, R.id.tvPrivacyConsentBody);
      if (tvPrivacyConsentBody == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new DialogPrivacyConsentBinding((LinearLayout) rootView, btnPrivacyAccept,
          btnPrivacyReject, tvPrivacyConsentBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the rate prompt dialog layout, exposing its root LinearLayout and the "later", negative
 * and positive buttons as final fields. The inflate overloads create views from dialog_rate_prompt
 * and funnel into bind. bind resolves the three buttons in order and fails fast on the first one
 * missing.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class DialogRatePromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRateLater;

  @NonNull
  public final MaterialButton btnRateNegative;

  @NonNull
  public final MaterialButton btnRatePositive;

  private DialogRatePromptBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnRateLater, @NonNull MaterialButton btnRateNegative,
      @NonNull MaterialButton btnRatePositive) {
    this.rootView = rootView;
    this.btnRateLater = btnRateLater;
    this.btnRateNegative = btnRateNegative;
    this.btnRatePositive = btnRatePositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up the parent's layout
    // parameters. The actual attach happens only through parent.addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_rate_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatePromptBinding bind(@NonNull View rootView) {
    int id;
    // A null result from AppUtils.findView triggers a break to the throw below, skipping the
    // return. Because id is updated before each lookup, the error always reports the earliest
    // missing button in the order later, negative, positive.
    missingId: {
      id = R.id.btnRateLater;
      MaterialButton btnRateLater = AppUtils.findView(rootView, R.id.btnRateLater);
      if (btnRateLater == null) {
        break missingId;
      }

      id = R.id.btnRateNegative;
      MaterialButton btnRateNegative = AppUtils.findView(rootView, R.id.btnRateNegative);
      if (btnRateNegative == null) {
        break missingId;
      }

      id = R.id.btnRatePositive;
      MaterialButton btnRatePositive = AppUtils.findView(rootView, R.id.btnRatePositive);
      if (btnRatePositive == null) {
        break missingId;
      }

      return new DialogRatePromptBinding((LinearLayout) rootView, btnRateLater, btnRateNegative,
          btnRatePositive);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // message shows a readable name such as the btnRatePositive entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the feedback form: a score slider with its value label, a
 * comment field, a radio group with three options, a submit button and a support link. The inflate
 * methods inflate R.layout.fragment_feedback and then pass the tree to bind. bind looks up nine
 * views by ID in a fixed order and builds an instance only if every one is found. Otherwise it
 * throws a NullPointerException naming the first ID whose lookup returned null.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * An instance holds only final references filled by bind, so a new instance is needed for each
 * inflated tree.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * Declared as a TextView despite its name, so the view with this ID in the layout must be a
   * TextView or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final TextView btnSupportCenter;

  /**
   * The group and its three buttons are bound as separate fields, so callers can read the checked
   * ID from the group or test a button directly.
   */
  @NonNull
  public final RadioGroup groupReuse;

  @NonNull
  public final TextInputEditText inputComment;

  @NonNull
  public final RadioButton rbReuseMaybe;

  @NonNull
  public final RadioButton rbReuseNo;

  @NonNull
  public final RadioButton rbReuseYes;

  /**
   * The root is cast to LinearLayout, while this field must be a Material Slider, so the layout
   * has to declare both with those exact types or subclasses.
   */
  @NonNull
  public final Slider sliderScore;

  @NonNull
  public final TextView tvScoreValue;

  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSubmit,
      @NonNull TextView btnSupportCenter, @NonNull RadioGroup groupReuse,
      @NonNull TextInputEditText inputComment, @NonNull RadioButton rbReuseMaybe,
      @NonNull RadioButton rbReuseNo, @NonNull RadioButton rbReuseYes, @NonNull Slider sliderScore,
      @NonNull TextView tvScoreValue) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnSupportCenter = btnSupportCenter;
    this.groupReuse = groupReuse;
    this.inputComment = inputComment;
    this.rbReuseMaybe = rbReuseMaybe;
    this.rbReuseNo = rbReuseNo;
    this.rbReuseYes = rbReuseYes;
    this.sliderScore = sliderScore;
    this.tvScoreValue = tvScoreValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root even when a parent is given.
    // The parent is only used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so once a break leaves the block it identifies the view that
    // was not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if groupReuse is
      // missing, btnSubmit and btnSupportCenter have been found, id is R.id.groupReuse, and the
      // later six views are never looked up.
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSupportCenter;
      TextView btnSupportCenter = (TextView) AppUtils.findChildViewById(rootView, id);
      if (btnSupportCenter == null) {
        break missingId;
      }

      id = R.id.groupReuse;
      RadioGroup groupReuse = (RadioGroup) AppUtils.findChildViewById(rootView, id);
      if (groupReuse == null) {
        break missingId;
      }

      id = R.id.inputComment;
      TextInputEditText inputComment = (TextInputEditText) AppUtils.findChildViewById(rootView, id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.rbReuseMaybe;
      RadioButton rbReuseMaybe = (RadioButton) AppUtils.findChildViewById(rootView, id);
      if (rbReuseMaybe == null) {
        break missingId;
      }

      id = R.id.rbReuseNo;
      RadioButton rbReuseNo = (RadioButton) AppUtils.findChildViewById(rootView, id);
      if (rbReuseNo == null) {
        break missingId;
      }

      id = R.id.rbReuseYes;
      RadioButton rbReuseYes = (RadioButton) AppUtils.findChildViewById(rootView, id);
      if (rbReuseYes == null) {
        break missingId;
      }

      id = R.id.sliderScore;
      Slider sliderScore = (Slider) AppUtils.findChildViewById(rootView, id);
      if (sliderScore == null) {
        break missingId;
      }

      id = R.id.tvScoreValue;
      TextView tvScoreValue = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvScoreValue == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views. The three RadioButton arguments share
      // a type, so their order must match the constructor's, where it is maybe, no, yes.
      return new FragmentFeedbackBinding((LinearLayout) rootView, btnSubmit, btnSupportCenter,
          groupReuse, inputComment, rbReuseMaybe, rbReuseNo, rbReuseYes, sliderScore, tvScoreValue);
    }
    // The resource name, rather than the bare number, goes into the message so the missing layout
    // entry can be recognised.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

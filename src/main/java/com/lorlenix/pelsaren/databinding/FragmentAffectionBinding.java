/*
 * Holds typed references to the views of the affection screen: a progress indicator, a
 * RecyclerView and four text labels inside a content LinearLayout. The inflate methods inflate
 * R.layout.fragment_affection without attaching it, optionally add the result to a parent, and
 * then call bind. bind looks up the seven views in a fixed order, builds the instance only if all
 * are present, and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class FragmentAffectionBinding implements ViewBinding {
  /**
   * bind casts the view it receives to NestedScrollView, so the root of fragment_affection must be
   * one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout affectionContent;

  /**
   * A Material component type, so the layout must declare this ID with LinearProgressIndicator or
   * a subclass of it for the cast in bind to succeed.
   */
  @NonNull
  public final LinearProgressIndicator progressAffection;

  @NonNull
  public final RecyclerView rvBehaviorGallery;

  @NonNull
  public final TextView tvAffectionHint;

  @NonNull
  public final TextView tvAffectionNext;

  @NonNull
  public final TextView tvAffectionScore;

  @NonNull
  public final TextView tvAffectionStage;

  private FragmentAffectionBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout affectionContent, @NonNull LinearProgressIndicator progressAffection,
      @NonNull RecyclerView rvBehaviorGallery, @NonNull TextView tvAffectionHint,
      @NonNull TextView tvAffectionNext, @NonNull TextView tvAffectionScore,
      @NonNull TextView tvAffectionStage) {
    this.rootView = rootView;
    this.affectionContent = affectionContent;
    this.progressAffection = progressAffection;
    this.rvBehaviorGallery = rvBehaviorGallery;
    this.tvAffectionHint = tvAffectionHint;
    this.tvAffectionNext = tvAffectionNext;
    this.tvAffectionScore = tvAffectionScore;
    this.tvAffectionStage = tvAffectionStage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAffectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAffectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes become
    // LayoutParams while still returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_affection, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAffectionBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the error path after a break can name the view
    // that was absent.
    int id;
    missingId: {
      // Each step sets id, looks the view up and breaks on null. If only tvAffectionStage is
      // missing, all six earlier lookups succeed and the message names that last ID.
      id = R.id.affectionContent;
      LinearLayout affectionContent = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (affectionContent == null) {
        break missingId;
      }

      id = R.id.progressAffection;
      LinearProgressIndicator progressAffection = (LinearProgressIndicator) AppUtils.findChildViewById(rootView, id);
      if (progressAffection == null) {
        break missingId;
      }

      id = R.id.rvBehaviorGallery;
      RecyclerView rvBehaviorGallery = (RecyclerView) AppUtils.findChildViewById(rootView, id);
      if (rvBehaviorGallery == null) {
        break missingId;
      }

      id = R.id.tvAffectionHint;
      TextView tvAffectionHint = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvAffectionHint == null) {
        break missingId;
      }

      id = R.id.tvAffectionNext;
      TextView tvAffectionNext = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvAffectionNext == null) {
        break missingId;
      }

      id = R.id.tvAffectionScore;
      TextView tvAffectionScore = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvAffectionScore == null) {
        break missingId;
      }

      id = R.id.tvAffectionStage;
      TextView tvAffectionStage = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvAffectionStage == null) {
        break missingId;
      }

      // Runs only when none of the seven lookups broke out of the block. The three TextView
      // arguments in a row must keep the constructor's order, since swapping them would still
      // compile.
      return new FragmentAffectionBinding((NestedScrollView) rootView, affectionContent,
          progressAffection, rvBehaviorGallery, tvAffectionHint, tvAffectionNext, tvAffectionScore,
          tvAffectionStage);
    }
    // getResourceName converts the ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

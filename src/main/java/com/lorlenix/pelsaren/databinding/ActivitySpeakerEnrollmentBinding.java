/*
 * Ties the speaker-enrollment screen's layout to typed references for its toolbar, record and
 * clear controls, settings card, the download, enrolling and complete panels, and their status
 * texts. Callers either inflate the layout through inflate, which hands the new root to bind, or
 * call bind on a view tree they already have. bind looks up every required child by id and builds
 * an instance only when all are found. Otherwise it throws an exception naming the first id that
 * was missing. An instance holds view references only and keeps no other state.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once a caller holds one.
 */
public final class ActivitySpeakerEnrollmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out by getRoot. bind casts the given view to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final MaterialButton btnRecord;

  @NonNull
  public final MaterialCardView cardSettings;

  /**
   * Held as a plain View because bind applies no cast here, so the layout may use any view type
   * under this id.
   */
  @NonNull
  public final View dividerClear;

  @NonNull
  public final LinearLayout panelComplete;

  @NonNull
  public final LinearLayout panelEnrolling;

  @NonNull
  public final LinearLayout panelModelDownload;

  @NonNull
  public final LinearProgressIndicator progressModelDownload;

  @NonNull
  public final SwitchMaterial switchOnlyMyVoice;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvModelDownloadPercent;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStep;

  /**
   * Only stores what bind has already checked; it does no lookups or null checks of its own.
   */
  private ActivitySpeakerEnrollmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btnClear,
      @NonNull MaterialButton btnRecord, @NonNull MaterialCardView cardSettings,
      @NonNull View dividerClear, @NonNull LinearLayout panelComplete,
      @NonNull LinearLayout panelEnrolling, @NonNull LinearLayout panelModelDownload,
      @NonNull LinearProgressIndicator progressModelDownload,
      @NonNull SwitchMaterial switchOnlyMyVoice, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvModelDownloadPercent,
      @NonNull TextView tvPrompt, @NonNull TextView tvStatus, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnClear = btnClear;
    this.btnRecord = btnRecord;
    this.cardSettings = cardSettings;
    this.dividerClear = dividerClear;
    this.panelComplete = panelComplete;
    this.panelEnrolling = panelEnrolling;
    this.panelModelDownload = panelModelDownload;
    this.progressModelDownload = progressModelDownload;
    this.switchOnlyMyVoice = switchOnlyMyVoice;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvModelDownloadPercent = tvModelDownloadPercent;
    this.tvPrompt = tvPrompt;
    this.tvStatus = tvStatus;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container.
   */
  @NonNull
  public static ActivitySpeakerEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that fit
    // the parent without adding the view. The addView below does the attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_speaker_enrollment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh root goes through the same required-view checks as a view supplied from outside.
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerEnrollmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // Each break jumps past the return to the throw below, with id still holding the view that
    // failed. Lookups run in field order, so when several views are missing only the first is
    // reported. A view found under the right id but of another type fails its cast with a
    // ClassCastException instead.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) AppUtils.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = (TextView) AppUtils.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      MaterialButton btnRecord = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.cardSettings;
      MaterialCardView cardSettings = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (cardSettings == null) {
        break missingId;
      }

      id = R.id.dividerClear;
      View dividerClear = AppUtils.findChildViewById(rootView, id);
      if (dividerClear == null) {
        break missingId;
      }

      id = R.id.panelComplete;
      LinearLayout panelComplete = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (panelComplete == null) {
        break missingId;
      }

      id = R.id.panelEnrolling;
      LinearLayout panelEnrolling = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (panelEnrolling == null) {
        break missingId;
      }

      id = R.id.panelModelDownload;
      LinearLayout panelModelDownload = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (panelModelDownload == null) {
        break missingId;
      }

      id = R.id.progressModelDownload;
      LinearProgressIndicator progressModelDownload =
          (LinearProgressIndicator) AppUtils.findChildViewById(rootView, id);
      if (progressModelDownload == null) {
        break missingId;
      }

      id = R.id.switchOnlyMyVoice;
      SwitchMaterial switchOnlyMyVoice = (SwitchMaterial) AppUtils.findChildViewById(rootView, id);
      if (switchOnlyMyVoice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) AppUtils.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) AppUtils.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvModelDownloadPercent;
      TextView tvModelDownloadPercent = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvModelDownloadPercent == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root cast here fails if the layout's
      // top element is not a LinearLayout.
      return new ActivitySpeakerEnrollmentBinding((LinearLayout) rootView, appBarLayout, btnClear,
          btnRecord, cardSettings, dividerClear, panelComplete, panelEnrolling,
          panelModelDownload, progressModelDownload, switchOnlyMyVoice, toolbar, toolbarTitle,
          tvModelDownloadPercent, tvPrompt, tvStatus, tvStep);
    }
    // getResourceName turns the numeric id back into its full resource name, so a missing
    // btnRecord is reported in the form package:id/btnRecord rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

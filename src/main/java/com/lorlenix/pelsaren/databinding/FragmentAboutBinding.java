/*
 * Binds the about screen layout, whose root is a NestedScrollView. It holds eleven child
 * references: a tappable avatar frame, two divider views, eight text views with btn-prefixed or
 * version names. inflate creates the fragment_about tree and delegates to bind. bind checks each
 * child in declaration order and stops at the first missing one. When construction succeeds, every
 * field is non-null and final, so callers can use them directly.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout aboutAvatarTapTarget;

  /**
   * Both dividers are plain View, so only generic View operations are available on them without a
   * cast.
   */
  @NonNull
  public final View aboutDebugDivider;

  @NonNull
  public final View aboutUpdateDivider;

  /**
   * Although prefixed btn, these fields are typed TextView, so callers get TextView methods only
   * unless they cast.
   */
  @NonNull
  public final TextView btnAboutDebugLogs;

  @NonNull
  public final TextView btnAboutHelp;

  @NonNull
  public final TextView btnAgreement;

  @NonNull
  public final TextView btnCheckUpdate;

  @NonNull
  public final TextView btnMusicCredits;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView tvVersion;

  private FragmentAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout aboutAvatarTapTarget, @NonNull View aboutDebugDivider,
      @NonNull View aboutUpdateDivider, @NonNull TextView btnAboutDebugLogs,
      @NonNull TextView btnAboutHelp, @NonNull TextView btnAgreement,
      @NonNull TextView btnCheckUpdate, @NonNull TextView btnMusicCredits,
      @NonNull TextView btnPrivacy, @NonNull TextView btnShare, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.aboutAvatarTapTarget = aboutAvatarTapTarget;
    this.aboutDebugDivider = aboutDebugDivider;
    this.aboutUpdateDivider = aboutUpdateDivider;
    this.btnAboutDebugLogs = btnAboutDebugLogs;
    this.btnAboutHelp = btnAboutHelp;
    this.btnAgreement = btnAgreement;
    this.btnCheckUpdate = btnCheckUpdate;
    this.btnMusicCredits = btnMusicCredits;
    this.btnPrivacy = btnPrivacy;
    this.btnShare = btnShare;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent, so the root gets no layout parameters from a container;
    // use the three-argument form to supply one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would fail at addView, since the inflater itself
    // never attaches.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Eleven sequential lookups, each preceded by assigning id. The reported view is the first
    // missing one in this order: avatar target, debug divider, update divider, debug logs, help,
    // agreement, check update, music credits, privacy, share, version. If only btnShare and
    // tvVersion were absent, the message would name btnShare.
    missingId: {
      id = R.id.aboutAvatarTapTarget;
      FrameLayout aboutAvatarTapTarget = AppUtils.findView(rootView, R.id.aboutAvatarTapTarget);
      if (aboutAvatarTapTarget == null) {
        break missingId;
      }

      id = R.id.aboutDebugDivider;
      View aboutDebugDivider = AppUtils.findView(rootView, R.id.aboutDebugDivider);
      if (aboutDebugDivider == null) {
        break missingId;
      }

      id = R.id.aboutUpdateDivider;
      View aboutUpdateDivider = AppUtils.findView(rootView, R.id.aboutUpdateDivider);
      if (aboutUpdateDivider == null) {
        break missingId;
      }

      id = R.id.btnAboutDebugLogs;
      TextView btnAboutDebugLogs = AppUtils.findView(rootView, R.id.btnAboutDebugLogs);
      if (btnAboutDebugLogs == null) {
        break missingId;
      }

      id = R.id.btnAboutHelp;
      TextView btnAboutHelp = AppUtils.findView(rootView, R.id.btnAboutHelp);
      if (btnAboutHelp == null) {
        break missingId;
      }

      id = R.id.btnAgreement;
      TextView btnAgreement = AppUtils.findView(rootView, R.id.btnAgreement);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.btnCheckUpdate;
      TextView btnCheckUpdate = AppUtils.findView(rootView, R.id.btnCheckUpdate);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.btnMusicCredits;
      TextView btnMusicCredits = AppUtils.findView(rootView, R.id.btnMusicCredits);
      if (btnMusicCredits == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      TextView btnPrivacy = AppUtils.findView(rootView, R.id.btnPrivacy);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = AppUtils.findView(rootView, R.id.btnShare);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = AppUtils.findView(rootView, R.id.tvVersion);
      if (tvVersion == null) {
        break missingId;
      }

      // The root view passed in must be a NestedScrollView for this cast to succeed.
      return new FragmentAboutBinding((NestedScrollView) rootView, aboutAvatarTapTarget,
          aboutDebugDivider, aboutUpdateDivider, btnAboutDebugLogs, btnAboutHelp, btnAgreement,
          btnCheckUpdate, btnMusicCredits, btnPrivacy, btnShare, tvVersion);
    }
    // The thrown message combines the fixed prefix with the resolved resource name of the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

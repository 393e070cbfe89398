/*
 * Binds the settings screen layout to fourteen typed view references under a LinearLayout root:
 * three material cards, four LinearLayout rows, a material switch and six TextViews. inflate
 * produces the tree and routes it through bind. bind resolves each id in turn and either builds
 * the binding or throws, naming the first id that came back null. The references are public and
 * final, so screen code reaches the views directly. A new layout view only becomes reachable once
 * a field, a constructor parameter and a lookup in bind are all added, in matching order.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class FragmentSettingsBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardSpeakerGate;

  @NonNull
  public final MaterialCardView cardSystemPermissions;

  @NonNull
  public final MaterialCardView cardYouthMode;

  @NonNull
  public final LinearLayout rowFontSize;

  /**
   * Despite its row prefix this is a TextView, and bind casts it as one. Changing it to a layout
   * in the XML also needs the type changed here.
   */
  @NonNull
  public final TextView rowInvite;

  @NonNull
  public final LinearLayout rowSpeakerGate;

  @NonNull
  public final LinearLayout rowSystemPermissions;

  @NonNull
  public final LinearLayout rowYouthMode;

  /**
   * Typed as SwitchMaterial, so the layout must declare that class or a subclass, or the cast in
   * bind fails.
   */
  @NonNull
  public final SwitchMaterial switchRevisitReminder;

  @NonNull
  public final TextView tvFontSizeStatus;

  @NonNull
  public final TextView tvSpeakerGateStatus;

  @NonNull
  public final TextView tvSystemPermissionsSummary;

  @NonNull
  public final TextView tvVoiceSection;

  @NonNull
  public final TextView tvYouthModeStatus;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardSpeakerGate,
      @NonNull MaterialCardView cardSystemPermissions, @NonNull MaterialCardView cardYouthMode,
      @NonNull LinearLayout rowFontSize, @NonNull TextView rowInvite,
      @NonNull LinearLayout rowSpeakerGate, @NonNull LinearLayout rowSystemPermissions,
      @NonNull LinearLayout rowYouthMode, @NonNull SwitchMaterial switchRevisitReminder,
      @NonNull TextView tvFontSizeStatus, @NonNull TextView tvSpeakerGateStatus,
      @NonNull TextView tvSystemPermissionsSummary, @NonNull TextView tvVoiceSection,
      @NonNull TextView tvYouthModeStatus) {
    this.rootView = rootView;
    this.cardSpeakerGate = cardSpeakerGate;
    this.cardSystemPermissions = cardSystemPermissions;
    this.cardYouthMode = cardYouthMode;
    this.rowFontSize = rowFontSize;
    this.rowInvite = rowInvite;
    this.rowSpeakerGate = rowSpeakerGate;
    this.rowSystemPermissions = rowSystemPermissions;
    this.rowYouthMode = rowYouthMode;
    this.switchRevisitReminder = switchRevisitReminder;
    this.tvFontSizeStatus = tvFontSizeStatus;
    this.tvSpeakerGateStatus = tvSpeakerGateStatus;
    this.tvSystemPermissionsSummary = tvSystemPermissionsSummary;
    this.tvVoiceSection = tvVoiceSection;
    this.tvYouthModeStatus = tvYouthModeStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind requires to be a
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id naming
    // the failed view. The block's only normal exit is the return, so the code after it runs only
    // on failure.
    missingId: {
      id = R.id.cardSpeakerGate;
      MaterialCardView cardSpeakerGate = (MaterialCardView) AppUtils.findRequiredView(rootView, id);
      if (cardSpeakerGate == null) {
        break missingId;
      }

      id = R.id.cardSystemPermissions;
      // A view of the wrong class fails the cast with ClassCastException before the null check.
      // The message path therefore reports only absent views, not mistyped ones.
      MaterialCardView cardSystemPermissions =
          (MaterialCardView) AppUtils.findRequiredView(rootView, id);
      if (cardSystemPermissions == null) {
        break missingId;
      }

      id = R.id.cardYouthMode;
      MaterialCardView cardYouthMode = (MaterialCardView) AppUtils.findRequiredView(rootView, id);
      if (cardYouthMode == null) {
        break missingId;
      }

      id = R.id.rowFontSize;
      LinearLayout rowFontSize = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (rowFontSize == null) {
        break missingId;
      }

      id = R.id.rowInvite;
      TextView rowInvite = (TextView) AppUtils.findRequiredView(rootView, id);
      if (rowInvite == null) {
        break missingId;
      }

      id = R.id.rowSpeakerGate;
      LinearLayout rowSpeakerGate = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (rowSpeakerGate == null) {
        break missingId;
      }

      id = R.id.rowSystemPermissions;
      LinearLayout rowSystemPermissions = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (rowSystemPermissions == null) {
        break missingId;
      }

      id = R.id.rowYouthMode;
      LinearLayout rowYouthMode = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (rowYouthMode == null) {
        break missingId;
      }

      id = R.id.switchRevisitReminder;
      SwitchMaterial switchRevisitReminder =
          (SwitchMaterial) AppUtils.findRequiredView(rootView, id);
      if (switchRevisitReminder == null) {
        break missingId;
      }

      id = R.id.tvFontSizeStatus;
      TextView tvFontSizeStatus = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvFontSizeStatus == null) {
        break missingId;
      }

      id = R.id.tvSpeakerGateStatus;
      TextView tvSpeakerGateStatus = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvSpeakerGateStatus == null) {
        break missingId;
      }

      id = R.id.tvSystemPermissionsSummary;
      TextView tvSystemPermissionsSummary = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvSystemPermissionsSummary == null) {
        break missingId;
      }

      id = R.id.tvVoiceSection;
      TextView tvVoiceSection = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvVoiceSection == null) {
        break missingId;
      }

      id = R.id.tvYouthModeStatus;
      TextView tvYouthModeStatus = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvYouthModeStatus == null) {
        break missingId;
      }

      // Reached only once all fourteen lookups are non-null. The root cast fails if the layout
      // root is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, cardSpeakerGate,
          cardSystemPermissions, cardYouthMode, rowFontSize, rowInvite, rowSpeakerGate,
          rowSystemPermissions, rowYouthMode, switchRevisitReminder, tvFontSizeStatus,
          tvSpeakerGateStatus, tvSystemPermissionsSummary, tvVoiceSection, tvYouthModeStatus);
    }
    // For example, if tvVoiceSection is absent, the first twelve lookups succeed and id is
    // R.id.tvVoiceSection. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

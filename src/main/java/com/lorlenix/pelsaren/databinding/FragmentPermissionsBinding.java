/*
 * Gives a permissions screen typed access to six buttons, six cards and six status labels in one
 * layout, so it does not have to look each one up by id. Callers either inflate the layout with an
 * inflate overload, which hands the new root to bind, or pass a root they have already inflated
 * straight to bind. bind looks up every required child by id in a fixed order and builds the
 * object only if all eighteen are found; otherwise it throws, naming the first id it could not
 * find. All fields are final, so each binding stays tied to the one view tree it was built from.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorlenix.pelsaren.R;

public final class FragmentPermissionsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it. That cast runs only after every child
   * lookup has succeeded, so a root of another type passes all eighteen checks and then fails with
   * ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialButton btnAudio;

  @NonNull public final MaterialButton btnNotification;

  @NonNull public final MaterialButton btnOverlay;

  @NonNull public final MaterialButton btnScreenCapture;

  @NonNull public final MaterialButton btnSpeakerEnroll;

  @NonNull public final MaterialButton btnUsageAccess;

  @NonNull public final MaterialCardView cardAudio;

  @NonNull public final MaterialCardView cardNotification;

  @NonNull public final MaterialCardView cardOverlay;

  @NonNull public final MaterialCardView cardScreenCapture;

  @NonNull public final MaterialCardView cardSpeakerGate;

  @NonNull public final MaterialCardView cardUsageAccess;

  @NonNull public final TextView tvAudioStatus;

  @NonNull public final TextView tvNotifyStatus;

  @NonNull public final TextView tvOverlayStatus;

  @NonNull public final TextView tvScreenCaptureStatus;

  @NonNull public final TextView tvSpeakerGateStatus;

  @NonNull public final TextView tvUsageStatus;

  /**
   * Private, so bind is the only way to build an instance, and every field it receives has already
   * passed a null check.
   */
  private FragmentPermissionsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAudio,
      @NonNull MaterialButton btnNotification, @NonNull MaterialButton btnOverlay,
      @NonNull MaterialButton btnScreenCapture, @NonNull MaterialButton btnSpeakerEnroll,
      @NonNull MaterialButton btnUsageAccess, @NonNull MaterialCardView cardAudio,
      @NonNull MaterialCardView cardNotification, @NonNull MaterialCardView cardOverlay,
      @NonNull MaterialCardView cardScreenCapture, @NonNull MaterialCardView cardSpeakerGate,
      @NonNull MaterialCardView cardUsageAccess, @NonNull TextView tvAudioStatus,
      @NonNull TextView tvNotifyStatus, @NonNull TextView tvOverlayStatus,
      @NonNull TextView tvScreenCaptureStatus, @NonNull TextView tvSpeakerGateStatus,
      @NonNull TextView tvUsageStatus) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnNotification = btnNotification;
    this.btnOverlay = btnOverlay;
    this.btnScreenCapture = btnScreenCapture;
    this.btnSpeakerEnroll = btnSpeakerEnroll;
    this.btnUsageAccess = btnUsageAccess;
    this.cardAudio = cardAudio;
    this.cardNotification = cardNotification;
    this.cardOverlay = cardOverlay;
    this.cardScreenCapture = cardScreenCapture;
    this.cardSpeakerGate = cardSpeakerGate;
    this.cardUsageAccess = cardUsageAccess;
    this.tvAudioStatus = tvAudioStatus;
    this.tvNotifyStatus = tvNotifyStatus;
    this.tvOverlayStatus = tvOverlayStatus;
    this.tvScreenCaptureStatus = tvScreenCaptureStatus;
    this.tvSpeakerGateStatus = tvSpeakerGateStatus;
    this.tvUsageStatus = tvUsageStatus;
  }

  /**
   * Returns the root passed to bind, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, and the
   * root is returned detached for the caller to place.
   */
  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller wants to attach, because attaching
    // here would make the inflater return the parent instead of the layout root. The root is
    // attached by hand below, and bind receives the layout's own top view either way. Passing
    // parent still lets the inflater build layout params for that container.
    View root = inflater.inflate(R.layout.fragment_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView for one id. Because the checks run in a fixed
   * order, the first missing view in that order is the one reported. If btnOverlay and cardAudio
   * were both absent, the block would exit at btnOverlay, so cardAudio would never be looked up.
   */
  @NonNull
  public static FragmentPermissionsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in 'id'.
    int id;
    // Using a labelled block lets a single throw site serve all eighteen checks without a flag.
    // This works because 'id' is always assigned just before each lookup that might break.
    missingId: {
      id = R.id.btnAudio;
      MaterialButton btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      MaterialButton btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btnOverlay;
      MaterialButton btnOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlay == null) {
        break missingId;
      }

      id = R.id.btnScreenCapture;
      MaterialButton btnScreenCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenCapture == null) {
        break missingId;
      }

      id = R.id.btnSpeakerEnroll;
      MaterialButton btnSpeakerEnroll = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakerEnroll == null) {
        break missingId;
      }

      id = R.id.btnUsageAccess;
      MaterialButton btnUsageAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnUsageAccess == null) {
        break missingId;
      }

      id = R.id.cardAudio;
      MaterialCardView cardAudio = ViewBindings.findChildViewById(rootView, id);
      if (cardAudio == null) {
        break missingId;
      }

      id = R.id.cardNotification;
      MaterialCardView cardNotification = ViewBindings.findChildViewById(rootView, id);
      if (cardNotification == null) {
        break missingId;
      }

      id = R.id.cardOverlay;
      MaterialCardView cardOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cardOverlay == null) {
        break missingId;
      }

      id = R.id.cardScreenCapture;
      MaterialCardView cardScreenCapture = ViewBindings.findChildViewById(rootView, id);
      if (cardScreenCapture == null) {
        break missingId;
      }

      id = R.id.cardSpeakerGate;
      MaterialCardView cardSpeakerGate = ViewBindings.findChildViewById(rootView, id);
      if (cardSpeakerGate == null) {
        break missingId;
      }

      id = R.id.cardUsageAccess;
      MaterialCardView cardUsageAccess = ViewBindings.findChildViewById(rootView, id);
      if (cardUsageAccess == null) {
        break missingId;
      }

      id = R.id.tvAudioStatus;
      TextView tvAudioStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioStatus == null) {
        break missingId;
      }

      id = R.id.tvNotifyStatus;
      TextView tvNotifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyStatus == null) {
        break missingId;
      }

      id = R.id.tvOverlayStatus;
      TextView tvOverlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlayStatus == null) {
        break missingId;
      }

      id = R.id.tvScreenCaptureStatus;
      TextView tvScreenCaptureStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCaptureStatus == null) {
        break missingId;
      }

      id = R.id.tvSpeakerGateStatus;
      TextView tvSpeakerGateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerGateStatus == null) {
        break missingId;
      }

      id = R.id.tvUsageStatus;
      TextView tvUsageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageStatus == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null, so none of the fields passed in
      // here is ever null.
      return new FragmentPermissionsBinding((LinearLayout) rootView, btnAudio, btnNotification,
          btnOverlay, btnScreenCapture, btnSpeakerEnroll, btnUsageAccess, cardAudio,
          cardNotification, cardOverlay, cardScreenCapture, cardSpeakerGate, cardUsageAccess,
          tvAudioStatus, tvNotifyStatus, tvOverlayStatus, tvScreenCaptureStatus, tvSpeakerGateStatus,
          tvUsageStatus);
    }
    // Turns the numeric id into its full resource name for the error message, using the root's
    // resources. For example, if only tvUsageStatus is missing, the seventeen earlier checks pass,
    // 'id' holds R.id.tvUsageStatus, and the message ends in the package name followed by
    // ":id/tvUsageStatus".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws here instead of producing a binding with a null field, so code that
    // holds a binding can use every field without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the system-permissions layout to a LinearLayout root, five LinearLayout rows and five
 * TextViews, named for audio, notification, overlay, screen capture and usage. inflate turns the
 * layout into a view tree and delegates to bind. bind can also wrap a tree produced elsewhere.
 * Construction succeeds only when every view is found; otherwise bind throws and no partial
 * binding is returned.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class FragmentSystemPermissionsBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowAudio;

  @NonNull
  public final LinearLayout rowNotification;

  @NonNull
  public final LinearLayout rowOverlay;

  @NonNull
  public final LinearLayout rowScreenCapture;

  @NonNull
  public final LinearLayout rowUsageAccess;

  @NonNull
  public final TextView tvAudioStatus;

  @NonNull
  public final TextView tvNotifyStatus;

  @NonNull
  public final TextView tvOverlayStatus;

  @NonNull
  public final TextView tvScreenCaptureStatus;

  @NonNull
  public final TextView tvUsageStatus;

  /**
   * Stores references only and does no lookup or validation, relying on bind to pass views it has
   * null-checked.
   */
  private FragmentSystemPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rowAudio, @NonNull LinearLayout rowNotification,
      @NonNull LinearLayout rowOverlay, @NonNull LinearLayout rowScreenCapture,
      @NonNull LinearLayout rowUsageAccess, @NonNull TextView tvAudioStatus,
      @NonNull TextView tvNotifyStatus, @NonNull TextView tvOverlayStatus,
      @NonNull TextView tvScreenCaptureStatus, @NonNull TextView tvUsageStatus) {
    this.rootView = rootView;
    this.rowAudio = rowAudio;
    this.rowNotification = rowNotification;
    this.rowOverlay = rowOverlay;
    this.rowScreenCapture = rowScreenCapture;
    this.rowUsageAccess = rowUsageAccess;
    this.tvAudioStatus = tvAudioStatus;
    this.tvNotifyStatus = tvNotifyStatus;
    this.tvOverlayStatus = tvOverlayStatus;
    this.tvScreenCaptureStatus = tvScreenCaptureStatus;
    this.tvUsageStatus = tvUsageStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach. The caller adds the returned root
    // to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the root's layout parameters here.
    View root = inflater.inflate(R.layout.fragment_system_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the fresh root, so a layout missing any required id fails during inflate as
    // well.
    return bind(root);
  }

  @NonNull
  public static FragmentSystemPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is declared outside the block because the error path after it needs the last id tried.
    missingId: {
      id = R.id.rowAudio;
      LinearLayout rowAudio = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (rowAudio == null) {
        break missingId;
      }

      id = R.id.rowNotification;
      LinearLayout rowNotification = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (rowNotification == null) {
        break missingId;
      }

      id = R.id.rowOverlay;
      LinearLayout rowOverlay = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (rowOverlay == null) {
        break missingId;
      }

      id = R.id.rowScreenCapture;
      LinearLayout rowScreenCapture = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (rowScreenCapture == null) {
        break missingId;
      }

      id = R.id.rowUsageAccess;
      LinearLayout rowUsageAccess = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (rowUsageAccess == null) {
        break missingId;
      }

      id = R.id.tvAudioStatus;
      TextView tvAudioStatus = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvAudioStatus == null) {
        break missingId;
      }

      id = R.id.tvNotifyStatus;
      TextView tvNotifyStatus = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvNotifyStatus == null) {
        break missingId;
      }

      id = R.id.tvOverlayStatus;
      TextView tvOverlayStatus = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvOverlayStatus == null) {
        break missingId;
      }

      id = R.id.tvScreenCaptureStatus;
      TextView tvScreenCaptureStatus = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvScreenCaptureStatus == null) {
        break missingId;
      }

      id = R.id.tvUsageStatus;
      // This is the last check; after it, all ten children are known to be non-null.
      TextView tvUsageStatus = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvUsageStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children were found. A wrong root
      // type therefore surfaces only once every lookup passes.
      return new FragmentSystemPermissionsBinding((LinearLayout) rootView, rowAudio,
          rowNotification, rowOverlay, rowScreenCapture, rowUsageAccess, tvAudioStatus,
          tvNotifyStatus, tvOverlayStatus, tvScreenCaptureStatus, tvUsageStatus);
    }
    // Builds the message from the id left by the failed lookup. With rowOverlay missing, id is
    // R.id.rowOverlay and the text names that resource, not the two rows found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

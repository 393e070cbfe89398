/*
 * Binds the full-screen behavior preview dialog layout, whose FrameLayout root holds a close
 * ImageButton, a ConstraintLayout backdrop, a TextureView for video and a title TextView. The
 * inflate overloads build the tree from R.layout.dialog_behavior_preview_fullscreen and delegate
 * to bind. bind resolves children through AppUtils.findViewById inside a labeled block, and any
 * missing child breaks out to one shared throw. fullscreenRoot is the root view itself, not a
 * looked-up child.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class DialogBehaviorPreviewFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ConstraintLayout fullscreenBackdrop;

  @NonNull
  public final FrameLayout fullscreenRoot;

  @NonNull
  public final TextureView fullscreenVideo;

  @NonNull
  public final TextView tvTitle;

  private DialogBehaviorPreviewFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnClose, @NonNull ConstraintLayout fullscreenBackdrop,
      @NonNull FrameLayout fullscreenRoot, @NonNull TextureView fullscreenVideo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.fullscreenBackdrop = fullscreenBackdrop;
    this.fullscreenRoot = fullscreenRoot;
    this.fullscreenVideo = fullscreenVideo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBehaviorPreviewFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBehaviorPreviewFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_behavior_preview_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBehaviorPreviewFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this block instead of throwing inline; control only reaches
    // the code after the block when a lookup failed, and id then still holds that lookup's
    // resource ID.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = (ImageButton) AppUtils.findViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.fullscreenBackdrop;
      ConstraintLayout fullscreenBackdrop = (ConstraintLayout) AppUtils.findViewById(rootView, id);
      if (fullscreenBackdrop == null) {
        break missingId;
      }

      // The root doubles as fullscreenRoot, so no lookup or null check is needed and
      // fullscreenRoot and getRoot() return the same object.
      FrameLayout fullscreenRoot = (FrameLayout) rootView;

      id = R.id.fullscreenVideo;
      TextureView fullscreenVideo = (TextureView) AppUtils.findViewById(rootView, id);
      if (fullscreenVideo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) AppUtils.findViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Returning from inside the block skips the shared throw below; rootView is cast twice to
      // FrameLayout, once for each of the two fields.
      return new DialogBehaviorPreviewFullscreenBinding((FrameLayout) rootView, btnClose,
          fullscreenBackdrop, fullscreenRoot, fullscreenVideo, tvTitle);
    }
    // For example, if btnClose is found but fullscreenBackdrop is not, id is
    // R.id.fullscreenBackdrop here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the companion overlay layout, a FrameLayout root that holds the avatar views (backdrop,
 * clip host, image, ring, a SurfaceView and a TextureView). It also holds the mic, stop, vision,
 * volume and proactive-level controls with their icons and labels, two SeekBars, the bubble frames
 * and the vision-consent views. Instances come from the inflate overloads or from calling bind on
 * an existing root. bind looks up thirty-three child ids in field order, stops at the first one
 * not found and throws with its resource name; overlayHost is taken as the root itself. Only when
 * every lookup succeeds does the private constructor copy the references into final fields, so
 * each field is non-null.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class OverlayCompanionBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot. The overlayHost field holds this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View rather than a narrower widget, so only View methods are available without
   * a cast; avatarRing, expandedCardBackdrop and visionConsentScrim are typed the same way.
   */
  @NonNull
  public final View avatarBackdrop;

  @NonNull
  public final FrameLayout avatarClipHost;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final View avatarRing;

  /**
   * bind requires both this SurfaceView and the avatarVideo TextureView; the binding fails if
   * either one is absent from the layout.
   */
  @NonNull
  public final SurfaceView avatarSurface;

  @NonNull
  public final TextureView avatarVideo;

  /**
   * The mic, stop and vision buttons are each a LinearLayout container whose icon and label
   * children are bound as separate fields. Each of those children must exist on its own for bind
   * to succeed.
   */
  @NonNull
  public final LinearLayout btnPanelMic;

  @NonNull
  public final ImageView btnPanelMicIcon;

  @NonNull
  public final TextView btnPanelMicLabel;

  /**
   * No btnPanel container field matches this label or btnPanelVolumeLabel. The proactive-level and
   * volume controls are grouped under panelProactiveLevel and panelVolume instead.
   */
  @NonNull
  public final TextView btnPanelProactiveLevelLabel;

  @NonNull
  public final LinearLayout btnPanelStop;

  @NonNull
  public final ImageView btnPanelStopIcon;

  @NonNull
  public final TextView btnPanelStopLabel;

  @NonNull
  public final LinearLayout btnPanelVision;

  @NonNull
  public final TextView btnPanelVisionHint;

  @NonNull
  public final ImageView btnPanelVisionIcon;

  @NonNull
  public final TextView btnPanelVisionLabel;

  @NonNull
  public final TextView btnPanelVolumeLabel;

  /**
   * bubbleContent and bubbleRoot are separate lookups by id. Neither is the root frame, which is
   * reached through getRoot or overlayHost.
   */
  @NonNull
  public final FrameLayout bubbleContent;

  @NonNull
  public final FrameLayout bubbleRoot;

  @NonNull
  public final View expandedCardBackdrop;

  @NonNull
  public final LinearLayout expandedPanelLeft;

  @NonNull
  public final LinearLayout expandedPanelRight;

  @NonNull
  public final TextView overlayAiTag;

  /**
   * Not found by id: bind assigns the root view itself here, so overlayHost and getRoot always
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout overlayHost;

  @NonNull
  public final LinearLayout panelProactiveLevel;

  @NonNull
  public final LinearLayout panelVolume;

  /**
   * Together with volumeSeekBar, one of two SeekBars that bind requires. Both are found by id like
   * the other children.
   */
  @NonNull
  public final SeekBar proactiveLevelSeekBar;

  @NonNull
  public final ImageView visionConsentAppIcon;

  @NonNull
  public final TextView visionConsentLabel;

  @NonNull
  public final View visionConsentScrim;

  @NonNull
  public final TextView visionInviteButton;

  @NonNull
  public final TextView vitalityBonusHint;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public static OverlayCompanionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayCompanionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. The root is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.overlay_companion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayCompanionBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so the exception after the block names the
    // first missing view.
    int id;
    missingId: {
      // Each step assigns id before its lookup and breaks on a null result, so the first absent
      // view in this order is the one reported, even if later ones are missing too.
      id = R.id.avatarBackdrop;
      View avatarBackdrop = AppUtils.findChildViewById(rootView, id);
      if (avatarBackdrop == null) {
        break missingId;
      }

      id = R.id.avatarClipHost;
      FrameLayout avatarClipHost = AppUtils.findChildViewById(rootView, id);
      if (avatarClipHost == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = AppUtils.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarRing;
      View avatarRing = AppUtils.findChildViewById(rootView, id);
      if (avatarRing == null) {
        break missingId;
      }

      // Both this SurfaceView and the TextureView looked up next must be present; either one
      // missing aborts the whole binding.
      id = R.id.avatarSurface;
      SurfaceView avatarSurface = AppUtils.findChildViewById(rootView, id);
      if (avatarSurface == null) {
        break missingId;
      }

      id = R.id.avatarVideo;
      TextureView avatarVideo = AppUtils.findChildViewById(rootView, id);
      if (avatarVideo == null) {
        break missingId;
      }

      id = R.id.btnPanelMic;
      LinearLayout btnPanelMic = AppUtils.findChildViewById(rootView, id);
      if (btnPanelMic == null) {
        break missingId;
      }

      id = R.id.btnPanelMicIcon;
      ImageView btnPanelMicIcon = AppUtils.findChildViewById(rootView, id);
      if (btnPanelMicIcon == null) {
        break missingId;
      }

      id = R.id.btnPanelMicLabel;
      TextView btnPanelMicLabel = AppUtils.findChildViewById(rootView, id);
      if (btnPanelMicLabel == null) {
        break missingId;
      }

      // The proactive-level label is looked up here among the btnPanel ids, while its panel and
      // SeekBar come much later in the sequence.
      id = R.id.btnPanelProactiveLevelLabel;
      TextView btnPanelProactiveLevelLabel = AppUtils.findChildViewById(rootView, id);
      if (btnPanelProactiveLevelLabel == null) {
        break missingId;
      }

      id = R.id.btnPanelStop;
      LinearLayout btnPanelStop = AppUtils.findChildViewById(rootView, id);
      if (btnPanelStop == null) {
        break missingId;
      }

      id = R.id.btnPanelStopIcon;
      ImageView btnPanelStopIcon = AppUtils.findChildViewById(rootView, id);
      if (btnPanelStopIcon == null) {
        break missingId;
      }

      id = R.id.btnPanelStopLabel;
      TextView btnPanelStopLabel = AppUtils.findChildViewById(rootView, id);
      if (btnPanelStopLabel == null) {
        break missingId;
      }

      id = R.id.btnPanelVision;
      LinearLayout btnPanelVision = AppUtils.findChildViewById(rootView, id);
      if (btnPanelVision == null) {
        break missingId;
      }

      id = R.id.btnPanelVisionHint;
      TextView btnPanelVisionHint = AppUtils.findChildViewById(rootView, id);
      if (btnPanelVisionHint == null) {
        break missingId;
      }

      id = R.id.btnPanelVisionIcon;
      ImageView btnPanelVisionIcon = AppUtils.findChildViewById(rootView, id);
      if (btnPanelVisionIcon == null) {
        break missingId;
      }

      id = R.id.btnPanelVisionLabel;
      TextView btnPanelVisionLabel = AppUtils.findChildViewById(rootView, id);
      if (btnPanelVisionLabel == null) {
        break missingId;
      }

      id = R.id.btnPanelVolumeLabel;
      TextView btnPanelVolumeLabel = AppUtils.findChildViewById(rootView, id);
      if (btnPanelVolumeLabel == null) {
        break missingId;
      }

      id = R.id.bubbleContent;
      FrameLayout bubbleContent = AppUtils.findChildViewById(rootView, id);
      if (bubbleContent == null) {
        break missingId;
      }

      id = R.id.bubbleRoot;
      FrameLayout bubbleRoot = AppUtils.findChildViewById(rootView, id);
      if (bubbleRoot == null) {
        break missingId;
      }

      id = R.id.expandedCardBackdrop;
      View expandedCardBackdrop = AppUtils.findChildViewById(rootView, id);
      if (expandedCardBackdrop == null) {
        break missingId;
      }

      id = R.id.expandedPanelLeft;
      LinearLayout expandedPanelLeft = AppUtils.findChildViewById(rootView, id);
      if (expandedPanelLeft == null) {
        break missingId;
      }

      id = R.id.expandedPanelRight;
      LinearLayout expandedPanelRight = AppUtils.findChildViewById(rootView, id);
      if (expandedPanelRight == null) {
        break missingId;
      }

      id = R.id.overlayAiTag;
      TextView overlayAiTag = AppUtils.findChildViewById(rootView, id);
      if (overlayAiTag == null) {
        break missingId;
      }

      // No lookup and no change to id here. If the next lookup fails, the report names
      // panelProactiveLevel, not overlayHost. A root that is not a FrameLayout throws
      // ClassCastException at this cast.
      FrameLayout overlayHost = (FrameLayout) rootView;

      id = R.id.panelProactiveLevel;
      LinearLayout panelProactiveLevel = AppUtils.findChildViewById(rootView, id);
      if (panelProactiveLevel == null) {
        break missingId;
      }

      id = R.id.panelVolume;
      LinearLayout panelVolume = AppUtils.findChildViewById(rootView, id);
      if (panelVolume == null) {
        break missingId;
      }

      id = R.id.proactiveLevelSeekBar;
      SeekBar proactiveLevelSeekBar = AppUtils.findChildViewById(rootView, id);
      if (proactiveLevelSeekBar == null) {
        break missingId;
      }

      id = R.id.visionConsentAppIcon;
      ImageView visionConsentAppIcon = AppUtils.findChildViewById(rootView, id);
      if (visionConsentAppIcon == null) {
        break missingId;
      }

      id = R.id.visionConsentLabel;
      TextView visionConsentLabel = AppUtils.findChildViewById(rootView, id);
      if (visionConsentLabel == null) {
        break missingId;
      }

      id = R.id.visionConsentScrim;
      View visionConsentScrim = AppUtils.findChildViewById(rootView, id);
      if (visionConsentScrim == null) {
        break missingId;
      }

      id = R.id.visionInviteButton;
      TextView visionInviteButton = AppUtils.findChildViewById(rootView, id);
      if (visionInviteButton == null) {
        break missingId;
      }

      id = R.id.vitalityBonusHint;
      TextView vitalityBonusHint = AppUtils.findChildViewById(rootView, id);
      if (vitalityBonusHint == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      SeekBar volumeSeekBar = AppUtils.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many parameters share a type (ten
      // are TextViews), so swapping two would still compile but bind the wrong view to a field.
      return new OverlayCompanionBinding((FrameLayout) rootView, avatarBackdrop, avatarClipHost,
          avatarImage, avatarRing, avatarSurface, avatarVideo, btnPanelMic, btnPanelMicIcon,
          btnPanelMicLabel, btnPanelProactiveLevelLabel, btnPanelStop, btnPanelStopIcon,
          btnPanelStopLabel, btnPanelVision, btnPanelVisionHint, btnPanelVisionIcon,
          btnPanelVisionLabel, btnPanelVolumeLabel, bubbleContent, bubbleRoot, expandedCardBackdrop,
          expandedPanelLeft, expandedPanelRight, overlayAiTag, overlayHost, panelProactiveLevel,
          panelVolume, proactiveLevelSeekBar, visionConsentAppIcon, visionConsentLabel,
          visionConsentScrim, visionInviteButton, vitalityBonusHint, volumeSeekBar);
    }
    // For example, if only volumeSeekBar is missing, the thirty-two earlier lookups succeed and id
    // ends as R.id.volumeSeekBar. The message then names volumeSeekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private and free of checks: bind has already confirmed every reference is non-null, so bind is
   * the only way to build an instance from a view tree.
   */
  private OverlayCompanionBinding(@NonNull FrameLayout rootView, @NonNull View avatarBackdrop,
      @NonNull FrameLayout avatarClipHost, @NonNull ImageView avatarImage, @NonNull View avatarRing,
      @NonNull SurfaceView avatarSurface, @NonNull TextureView avatarVideo,
      @NonNull LinearLayout btnPanelMic, @NonNull ImageView btnPanelMicIcon,
      @NonNull TextView btnPanelMicLabel, @NonNull TextView btnPanelProactiveLevelLabel,
      @NonNull LinearLayout btnPanelStop, @NonNull ImageView btnPanelStopIcon,
      @NonNull TextView btnPanelStopLabel, @NonNull LinearLayout btnPanelVision,
      @NonNull TextView btnPanelVisionHint, @NonNull ImageView btnPanelVisionIcon,
      @NonNull TextView btnPanelVisionLabel, @NonNull TextView btnPanelVolumeLabel,
      @NonNull FrameLayout bubbleContent, @NonNull FrameLayout bubbleRoot,
      @NonNull View expandedCardBackdrop, @NonNull LinearLayout expandedPanelLeft,
      @NonNull LinearLayout expandedPanelRight, @NonNull TextView overlayAiTag,
      @NonNull FrameLayout overlayHost, @NonNull LinearLayout panelProactiveLevel,
      @NonNull LinearLayout panelVolume, @NonNull SeekBar proactiveLevelSeekBar,
      @NonNull ImageView visionConsentAppIcon, @NonNull TextView visionConsentLabel,
      @NonNull View visionConsentScrim, @NonNull TextView visionInviteButton,
      @NonNull TextView vitalityBonusHint, @NonNull SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.avatarBackdrop = avatarBackdrop;
    this.avatarClipHost = avatarClipHost;
    this.avatarImage = avatarImage;
    this.avatarRing = avatarRing;
    this.avatarSurface = avatarSurface;
    this.avatarVideo = avatarVideo;
    this.btnPanelMic = btnPanelMic;
    this.btnPanelMicIcon = btnPanelMicIcon;
    this.btnPanelMicLabel = btnPanelMicLabel;
    this.btnPanelProactiveLevelLabel = btnPanelProactiveLevelLabel;
    this.btnPanelStop = btnPanelStop;
    this.btnPanelStopIcon = btnPanelStopIcon;
    this.btnPanelStopLabel = btnPanelStopLabel;
    this.btnPanelVision = btnPanelVision;
    this.btnPanelVisionHint = btnPanelVisionHint;
    this.btnPanelVisionIcon = btnPanelVisionIcon;
    this.btnPanelVisionLabel = btnPanelVisionLabel;
    this.btnPanelVolumeLabel = btnPanelVolumeLabel;
    this.bubbleContent = bubbleContent;
    this.bubbleRoot = bubbleRoot;
    this.expandedCardBackdrop = expandedCardBackdrop;
    this.expandedPanelLeft = expandedPanelLeft;
    this.expandedPanelRight = expandedPanelRight;
    this.overlayAiTag = overlayAiTag;
    this.overlayHost = overlayHost;
    this.panelProactiveLevel = panelProactiveLevel;
    this.panelVolume = panelVolume;
    this.proactiveLevelSeekBar = proactiveLevelSeekBar;
    this.visionConsentAppIcon = visionConsentAppIcon;
    this.visionConsentLabel = visionConsentLabel;
    this.visionConsentScrim = visionConsentScrim;
    this.visionInviteButton = visionInviteButton;
    this.vitalityBonusHint = vitalityBonusHint;
    this.volumeSeekBar = volumeSeekBar;
  }

  /**
   * The FrameLayout return type narrows ViewBinding's View, so callers can use FrameLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

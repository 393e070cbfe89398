/*
 * Binds the views of R.layout.activity_voice_call to typed final fields, so callers reach each one
 * without doing their own lookups. A binding comes from inflate, which inflates that layout and
 * may attach it to a parent, or from bind, which takes a root that is already inflated. bind looks
 * up every required child by id in a fixed order and builds the instance only when all of them are
 * found. Otherwise it throws a NullPointerException that names the first missing id. The root must
 * be a FrameLayout, and it also serves as callRoot.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * Implements ViewBinding, so code written against that interface can reach the root through
 * getRoot. Every public field is final and set once, so a binding keeps pointing at the views it
 * was built with.
 */
public final class ActivityVoiceCallBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind casts it to FrameLayout without
   * a check, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All public fields below are assigned only by the private constructor, from views that bind has
   * already checked for null, so callers may use them without null checks.
   */
  @NonNull
  public final ImageButton btnCallBack;

  @NonNull
  public final ImageButton btnCallEnd;

  @NonNull
  public final ImageButton btnCallMic;

  @NonNull
  public final ImageButton btnCallMore;

  @NonNull
  public final ImageButton btnCallScreenShare;

  @NonNull
  public final ImageButton btnCallSpeaker;

  @NonNull
  public final LinearLayout callAffectionBadge;

  @NonNull
  public final View callAtmosphere;

  @NonNull
  public final LinearLayout callContent;

  @NonNull
  public final ImageView callEntranceHero;

  @NonNull
  public final LinearLayout callNavigationRow;

  @NonNull
  public final ImageView callOutfitIcon;

  @NonNull
  public final LinearLayout callOutfitStatus;

  @NonNull
  public final LinearLayout callPhaseDots;

  @NonNull
  public final FrameLayout callPhaseMotion;

  @NonNull
  public final FrameLayout callPortraitCanvas;

  @NonNull
  public final MaterialCardView callPortraitCard;

  @NonNull
  public final ImageView callPortraitImage;

  /**
   * callPortraitSurface, callPortraitVideo and callPortraitImage are three separate views, and
   * bind requires each one; if any of them is absent, no binding is built.
   */
  @NonNull
  public final SurfaceView callPortraitSurface;

  @NonNull
  public final TextureView callPortraitVideo;

  @NonNull
  public final LinearLayout callPrimaryControls;

  @NonNull
  public final ImageView callResumeCover;

  @NonNull
  public final ImageView callRoomBackground;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here instead of
   * looking up a child with this id.
   */
  @NonNull
  public final FrameLayout callRoot;

  @NonNull
  public final LinearLayout callScreenShareControl;

  @NonNull
  public final LinearLayout callSpeakingWave;

  @NonNull
  public final TextView callTryonTag;

  @NonNull
  public final TextView callVideoAiLabel;

  @NonNull
  public final View callVideoTint;

  @NonNull
  public final View callVideoTopScrim;

  @NonNull
  public final LinearLayout callVitalityBadge;

  @NonNull
  public final View callWaitingLine;

  @NonNull
  public final TextView tvCallAffection;

  @NonNull
  public final TextView tvCallDuration;

  @NonNull
  public final TextView tvCallMicLabel;

  @NonNull
  public final TextView tvCallScreenShareLabel;

  @NonNull
  public final TextView tvCallSpeakerLabel;

  @NonNull
  public final TextView tvCallState;

  @NonNull
  public final TextView tvCallVitality;

  @NonNull
  public final View viewCallScreenShareLiveDot;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only references it has
   * checked for null.
   */
  private ActivityVoiceCallBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnCallBack,
      @NonNull ImageButton btnCallEnd, @NonNull ImageButton btnCallMic,
      @NonNull ImageButton btnCallMore, @NonNull ImageButton btnCallScreenShare,
      @NonNull ImageButton btnCallSpeaker, @NonNull LinearLayout callAffectionBadge,
      @NonNull View callAtmosphere, @NonNull LinearLayout callContent,
      @NonNull ImageView callEntranceHero, @NonNull LinearLayout callNavigationRow,
      @NonNull ImageView callOutfitIcon, @NonNull LinearLayout callOutfitStatus,
      @NonNull LinearLayout callPhaseDots, @NonNull FrameLayout callPhaseMotion,
      @NonNull FrameLayout callPortraitCanvas, @NonNull MaterialCardView callPortraitCard,
      @NonNull ImageView callPortraitImage, @NonNull SurfaceView callPortraitSurface,
      @NonNull TextureView callPortraitVideo, @NonNull LinearLayout callPrimaryControls,
      @NonNull ImageView callResumeCover, @NonNull ImageView callRoomBackground,
      @NonNull FrameLayout callRoot, @NonNull LinearLayout callScreenShareControl,
      @NonNull LinearLayout callSpeakingWave, @NonNull TextView callTryonTag,
      @NonNull TextView callVideoAiLabel, @NonNull View callVideoTint,
      @NonNull View callVideoTopScrim, @NonNull LinearLayout callVitalityBadge,
      @NonNull View callWaitingLine, @NonNull TextView tvCallAffection,
      @NonNull TextView tvCallDuration, @NonNull TextView tvCallMicLabel,
      @NonNull TextView tvCallScreenShareLabel, @NonNull TextView tvCallSpeakerLabel,
      @NonNull TextView tvCallState, @NonNull TextView tvCallVitality,
      @NonNull View viewCallScreenShareLiveDot) {
    // Stores each reference as given; the views are neither copied nor changed here.
    this.rootView = rootView;
    this.btnCallBack = btnCallBack;
    this.btnCallEnd = btnCallEnd;
    this.btnCallMic = btnCallMic;
    this.btnCallMore = btnCallMore;
    this.btnCallScreenShare = btnCallScreenShare;
    this.btnCallSpeaker = btnCallSpeaker;
    this.callAffectionBadge = callAffectionBadge;
    this.callAtmosphere = callAtmosphere;
    this.callContent = callContent;
    this.callEntranceHero = callEntranceHero;
    this.callNavigationRow = callNavigationRow;
    this.callOutfitIcon = callOutfitIcon;
    this.callOutfitStatus = callOutfitStatus;
    this.callPhaseDots = callPhaseDots;
    this.callPhaseMotion = callPhaseMotion;
    this.callPortraitCanvas = callPortraitCanvas;
    this.callPortraitCard = callPortraitCard;
    this.callPortraitImage = callPortraitImage;
    this.callPortraitSurface = callPortraitSurface;
    this.callPortraitVideo = callPortraitVideo;
    this.callPrimaryControls = callPrimaryControls;
    this.callResumeCover = callResumeCover;
    this.callRoomBackground = callRoomBackground;
    this.callRoot = callRoot;
    this.callScreenShareControl = callScreenShareControl;
    this.callSpeakingWave = callSpeakingWave;
    this.callTryonTag = callTryonTag;
    this.callVideoAiLabel = callVideoAiLabel;
    this.callVideoTint = callVideoTint;
    this.callVideoTopScrim = callVideoTopScrim;
    this.callVitalityBadge = callVitalityBadge;
    this.callWaitingLine = callWaitingLine;
    this.tvCallAffection = tvCallAffection;
    this.tvCallDuration = tvCallDuration;
    this.tvCallMicLabel = tvCallMicLabel;
    this.tvCallScreenShareLabel = tvCallScreenShareLabel;
    this.tvCallSpeakerLabel = tvCallSpeakerLabel;
    this.tvCallState = tvCallState;
    this.tvCallVitality = tvCallVitality;
    this.viewCallScreenShareLiveDot = viewCallScreenShareLiveDot;
  }

  /**
   * Returns the FrameLayout that bind received, which is the same object held in callRoot.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached and gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called on
   * it; null with true ends in a NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the layout's own root and not the
    // parent, which is the view bind needs. A non-null parent still supplies layout params for
    // that root, and attaching is done just after through addView.
    View root = inflater.inflate(R.layout.activity_voice_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView call, so if a required view is missing, the exception is thrown
    // while the root stays added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, not only one made by inflate. The lookups
   * go through AppUtils.findChildViewById, and a null result counts as missing.
   */
  @NonNull
  public static ActivityVoiceCallBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Labeled block: a break jumps past the return to the lines after the block, where id still
    // holds the value set just before the lookup that failed.
    missingId: {
      // id is assigned before each lookup, not after, so after a break it names the view that was
      // not found. Example: with btnCallBack present and btnCallEnd absent, the second check
      // breaks with id = R.id.btnCallEnd.
      id = R.id.btnCallBack;
      ImageButton btnCallBack = AppUtils.findChildViewById(rootView, id);
      if (btnCallBack == null) {
        break missingId;
      }

      id = R.id.btnCallEnd;
      ImageButton btnCallEnd = AppUtils.findChildViewById(rootView, id);
      if (btnCallEnd == null) {
        break missingId;
      }

      id = R.id.btnCallMic;
      ImageButton btnCallMic = AppUtils.findChildViewById(rootView, id);
      if (btnCallMic == null) {
        break missingId;
      }

      id = R.id.btnCallMore;
      ImageButton btnCallMore = AppUtils.findChildViewById(rootView, id);
      if (btnCallMore == null) {
        break missingId;
      }

      id = R.id.btnCallScreenShare;
      ImageButton btnCallScreenShare = AppUtils.findChildViewById(rootView, id);
      if (btnCallScreenShare == null) {
        break missingId;
      }

      id = R.id.btnCallSpeaker;
      ImageButton btnCallSpeaker = AppUtils.findChildViewById(rootView, id);
      if (btnCallSpeaker == null) {
        break missingId;
      }

      id = R.id.callAffectionBadge;
      LinearLayout callAffectionBadge = AppUtils.findChildViewById(rootView, id);
      if (callAffectionBadge == null) {
        break missingId;
      }

      id = R.id.callAtmosphere;
      View callAtmosphere = AppUtils.findChildViewById(rootView, id);
      if (callAtmosphere == null) {
        break missingId;
      }

      id = R.id.callContent;
      LinearLayout callContent = AppUtils.findChildViewById(rootView, id);
      if (callContent == null) {
        break missingId;
      }

      id = R.id.callEntranceHero;
      ImageView callEntranceHero = AppUtils.findChildViewById(rootView, id);
      if (callEntranceHero == null) {
        break missingId;
      }

      id = R.id.callNavigationRow;
      LinearLayout callNavigationRow = AppUtils.findChildViewById(rootView, id);
      if (callNavigationRow == null) {
        break missingId;
      }

      id = R.id.callOutfitIcon;
      ImageView callOutfitIcon = AppUtils.findChildViewById(rootView, id);
      if (callOutfitIcon == null) {
        break missingId;
      }

      id = R.id.callOutfitStatus;
      LinearLayout callOutfitStatus = AppUtils.findChildViewById(rootView, id);
      if (callOutfitStatus == null) {
        break missingId;
      }

      id = R.id.callPhaseDots;
      LinearLayout callPhaseDots = AppUtils.findChildViewById(rootView, id);
      if (callPhaseDots == null) {
        break missingId;
      }

      id = R.id.callPhaseMotion;
      FrameLayout callPhaseMotion = AppUtils.findChildViewById(rootView, id);
      if (callPhaseMotion == null) {
        break missingId;
      }

      id = R.id.callPortraitCanvas;
      FrameLayout callPortraitCanvas = AppUtils.findChildViewById(rootView, id);
      if (callPortraitCanvas == null) {
        break missingId;
      }

      id = R.id.callPortraitCard;
      MaterialCardView callPortraitCard = AppUtils.findChildViewById(rootView, id);
      if (callPortraitCard == null) {
        break missingId;
      }

      id = R.id.callPortraitImage;
      ImageView callPortraitImage = AppUtils.findChildViewById(rootView, id);
      if (callPortraitImage == null) {
        break missingId;
      }

      id = R.id.callPortraitSurface;
      SurfaceView callPortraitSurface = AppUtils.findChildViewById(rootView, id);
      if (callPortraitSurface == null) {
        break missingId;
      }

      id = R.id.callPortraitVideo;
      TextureView callPortraitVideo = AppUtils.findChildViewById(rootView, id);
      if (callPortraitVideo == null) {
        break missingId;
      }

      id = R.id.callPrimaryControls;
      LinearLayout callPrimaryControls = AppUtils.findChildViewById(rootView, id);
      if (callPrimaryControls == null) {
        break missingId;
      }

      id = R.id.callResumeCover;
      ImageView callResumeCover = AppUtils.findChildViewById(rootView, id);
      if (callResumeCover == null) {
        break missingId;
      }

      id = R.id.callRoomBackground;
      ImageView callRoomBackground = AppUtils.findChildViewById(rootView, id);
      if (callRoomBackground == null) {
        break missingId;
      }

      // callRoot is the root itself, so it can never be missing. The cast runs here, in the middle
      // of the sequence: a root that is not a FrameLayout throws ClassCastException at this point
      // once every earlier lookup has passed, even if later ids are missing.
      FrameLayout callRoot = (FrameLayout) rootView;

      id = R.id.callScreenShareControl;
      LinearLayout callScreenShareControl = AppUtils.findChildViewById(rootView, id);
      if (callScreenShareControl == null) {
        break missingId;
      }

      id = R.id.callSpeakingWave;
      LinearLayout callSpeakingWave = AppUtils.findChildViewById(rootView, id);
      if (callSpeakingWave == null) {
        break missingId;
      }

      id = R.id.callTryonTag;
      TextView callTryonTag = AppUtils.findChildViewById(rootView, id);
      if (callTryonTag == null) {
        break missingId;
      }

      id = R.id.callVideoAiLabel;
      TextView callVideoAiLabel = AppUtils.findChildViewById(rootView, id);
      if (callVideoAiLabel == null) {
        break missingId;
      }

      id = R.id.callVideoTint;
      View callVideoTint = AppUtils.findChildViewById(rootView, id);
      if (callVideoTint == null) {
        break missingId;
      }

      id = R.id.callVideoTopScrim;
      View callVideoTopScrim = AppUtils.findChildViewById(rootView, id);
      if (callVideoTopScrim == null) {
        break missingId;
      }

      id = R.id.callVitalityBadge;
      LinearLayout callVitalityBadge = AppUtils.findChildViewById(rootView, id);
      if (callVitalityBadge == null) {
        break missingId;
      }

      id = R.id.callWaitingLine;
      View callWaitingLine = AppUtils.findChildViewById(rootView, id);
      if (callWaitingLine == null) {
        break missingId;
      }

      id = R.id.tvCallAffection;
      TextView tvCallAffection = AppUtils.findChildViewById(rootView, id);
      if (tvCallAffection == null) {
        break missingId;
      }

      id = R.id.tvCallDuration;
      TextView tvCallDuration = AppUtils.findChildViewById(rootView, id);
      if (tvCallDuration == null) {
        break missingId;
      }

      id = R.id.tvCallMicLabel;
      TextView tvCallMicLabel = AppUtils.findChildViewById(rootView, id);
      if (tvCallMicLabel == null) {
        break missingId;
      }

      id = R.id.tvCallScreenShareLabel;
      TextView tvCallScreenShareLabel = AppUtils.findChildViewById(rootView, id);
      if (tvCallScreenShareLabel == null) {
        break missingId;
      }

      id = R.id.tvCallSpeakerLabel;
      TextView tvCallSpeakerLabel = AppUtils.findChildViewById(rootView, id);
      if (tvCallSpeakerLabel == null) {
        break missingId;
      }

      id = R.id.tvCallState;
      TextView tvCallState = AppUtils.findChildViewById(rootView, id);
      if (tvCallState == null) {
        break missingId;
      }

      id = R.id.tvCallVitality;
      TextView tvCallVitality = AppUtils.findChildViewById(rootView, id);
      if (tvCallVitality == null) {
        break missingId;
      }

      // Last check. Control reaches the return only after all lookups succeed, so a partly filled
      // binding is never built.
      id = R.id.viewCallScreenShareLiveDot;
      View viewCallScreenShareLiveDot = AppUtils.findChildViewById(rootView, id);
      if (viewCallScreenShareLiveDot == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as callRoot, so getRoot() and callRoot
      // return the same object.
      return new ActivityVoiceCallBinding((FrameLayout) rootView, btnCallBack, btnCallEnd,
          btnCallMic, btnCallMore, btnCallScreenShare, btnCallSpeaker, callAffectionBadge,
          callAtmosphere, callContent, callEntranceHero, callNavigationRow, callOutfitIcon,
          callOutfitStatus, callPhaseDots, callPhaseMotion, callPortraitCanvas, callPortraitCard,
          callPortraitImage, callPortraitSurface, callPortraitVideo, callPrimaryControls,
          callResumeCover, callRoomBackground, callRoot, callScreenShareControl, callSpeakingWave,
          callTryonTag, callVideoAiLabel, callVideoTint, callVideoTopScrim, callVitalityBadge,
          callWaitingLine, tvCallAffection, tvCallDuration, tvCallMicLabel, tvCallScreenShareLabel,
          tvCallSpeakerLabel, tvCallState, tvCallVitality, viewCallScreenShareLiveDot);
    }
    // Reached only through a break. getResourceName returns the full name in the form
    // package:type/entry, so a missing btnCallEnd yields a message ending in id/btnCallEnd.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, in line with the @NonNull return: callers get either a
    // complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Keeps a typed reference to each view of the radio screen layout, so callers reach them without
 * further id lookups. These include the back button, the play-pause, previous, skip, story and
 * next-topic controls with their icons and labels, the cover image, caption scroller, tuner view,
 * reaction and player rows, and the status, title and badge texts. An instance comes from an
 * inflate method, which builds R.layout.activity_radio and hands its root to bind, or from calling
 * bind on an existing root. bind finds each view under the root in a fixed order and either
 * returns a binding with every field non-null or throws naming the first id it could not find.
 * radioRoot is the root itself, not a child found by id.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.radio.RadioTunerView;

import app.pelsaren.AppUtils;

/**
 * The constructor is private, so bind makes every instance. All thirty-eight public view fields
 * and the private root are non-null, and because they are final they keep the references bind
 * found for as long as the binding lives.
 */
public final class ActivityRadioBinding implements ViewBinding {
  /**
   * The same object that bind also stores in radioRoot: both come from casting the view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRadioBack;

  @NonNull
  public final MaterialButton btnRadioContinueListening;

  @NonNull
  public final MaterialButton btnRadioGroupNextTopic;

  /**
   * Some controls named as buttons are layouts. btnRadioNextTopic, btnRadioPrevious, btnRadioSkip
   * and btnRadioStory are LinearLayouts, and btnRadioPlayPause is a FrameLayout. bind casts to
   * these exact types, so the layout must declare them or subclasses under the matching ids, or a
   * ClassCastException follows.
   */
  @NonNull
  public final LinearLayout btnRadioNextTopic;

  @NonNull
  public final FrameLayout btnRadioPlayPause;

  @NonNull
  public final LinearLayout btnRadioPrevious;

  @NonNull
  public final LinearLayout btnRadioSkip;

  @NonNull
  public final LinearLayout btnRadioStory;

  @NonNull
  public final ShapeableImageView ivRadioCover;

  @NonNull
  public final ImageView ivRadioNextTopic;

  @NonNull
  public final ImageView ivRadioPlayPause;

  @NonNull
  public final ImageView ivRadioPrevious;

  @NonNull
  public final ImageView ivRadioSkip;

  @NonNull
  public final ImageView ivRadioStory;

  @NonNull
  public final ImageView ivRadioVitality;

  @NonNull
  public final NestedScrollView radioCaptionScroll;

  @NonNull
  public final LinearLayout radioDeck;

  @NonNull
  public final LinearLayout radioOnAir;

  /**
   * bind does not look this up by id; it assigns the root view itself, so it can never cause the
   * missing-view error and is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout radioRoot;

  @NonNull
  public final FrameLayout radioStage;

  /**
   * An app view type; bind's cast throws ClassCastException if the view under this id is of
   * another class.
   */
  @NonNull
  public final RadioTunerView radioTuner;

  @NonNull
  public final LinearLayout rowRadioGroupDone;

  @NonNull
  public final LinearLayout rowRadioPlayer;

  @NonNull
  public final LinearLayout rowRadioReactions;

  @NonNull
  public final TextView tvRadioAiBadge;

  @NonNull
  public final TextView tvRadioCaption;

  @NonNull
  public final TextView tvRadioCategory;

  @NonNull
  public final TextView tvRadioChargeHint;

  @NonNull
  public final TextView tvRadioEpisodeTitle;

  @NonNull
  public final TextView tvRadioNextTopic;

  @NonNull
  public final TextView tvRadioOnAir;

  @NonNull
  public final TextView tvRadioPrevious;

  @NonNull
  public final TextView tvRadioSkip;

  @NonNull
  public final TextView tvRadioStatus;

  @NonNull
  public final TextView tvRadioStory;

  @NonNull
  public final TextView tvRadioTitle;

  @NonNull
  public final TextView tvRadioVitality;

  /**
   * Held as a plain View, so bind applies no cast and accepts any view type under this id.
   */
  @NonNull
  public final View viewRadioOnAirDot;

  /**
   * Stores the thirty-nine references as given without checking them, because bind has already
   * rejected each null. radioRoot and rootView arrive as the same object.
   */
  private ActivityRadioBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnRadioBack,
      @NonNull MaterialButton btnRadioContinueListening,
      @NonNull MaterialButton btnRadioGroupNextTopic, @NonNull LinearLayout btnRadioNextTopic,
      @NonNull FrameLayout btnRadioPlayPause, @NonNull LinearLayout btnRadioPrevious,
      @NonNull LinearLayout btnRadioSkip, @NonNull LinearLayout btnRadioStory,
      @NonNull ShapeableImageView ivRadioCover, @NonNull ImageView ivRadioNextTopic,
      @NonNull ImageView ivRadioPlayPause, @NonNull ImageView ivRadioPrevious,
      @NonNull ImageView ivRadioSkip, @NonNull ImageView ivRadioStory,
      @NonNull ImageView ivRadioVitality, @NonNull NestedScrollView radioCaptionScroll,
      @NonNull LinearLayout radioDeck, @NonNull LinearLayout radioOnAir,
      @NonNull LinearLayout radioRoot, @NonNull FrameLayout radioStage,
      @NonNull RadioTunerView radioTuner, @NonNull LinearLayout rowRadioGroupDone,
      @NonNull LinearLayout rowRadioPlayer, @NonNull LinearLayout rowRadioReactions,
      @NonNull TextView tvRadioAiBadge, @NonNull TextView tvRadioCaption,
      @NonNull TextView tvRadioCategory, @NonNull TextView tvRadioChargeHint,
      @NonNull TextView tvRadioEpisodeTitle, @NonNull TextView tvRadioNextTopic,
      @NonNull TextView tvRadioOnAir, @NonNull TextView tvRadioPrevious,
      @NonNull TextView tvRadioSkip, @NonNull TextView tvRadioStatus,
      @NonNull TextView tvRadioStory, @NonNull TextView tvRadioTitle,
      @NonNull TextView tvRadioVitality, @NonNull View viewRadioOnAirDot) {
    this.rootView = rootView;
    this.btnRadioBack = btnRadioBack;
    this.btnRadioContinueListening = btnRadioContinueListening;
    this.btnRadioGroupNextTopic = btnRadioGroupNextTopic;
    this.btnRadioNextTopic = btnRadioNextTopic;
    this.btnRadioPlayPause = btnRadioPlayPause;
    this.btnRadioPrevious = btnRadioPrevious;
    this.btnRadioSkip = btnRadioSkip;
    this.btnRadioStory = btnRadioStory;
    this.ivRadioCover = ivRadioCover;
    this.ivRadioNextTopic = ivRadioNextTopic;
    this.ivRadioPlayPause = ivRadioPlayPause;
    this.ivRadioPrevious = ivRadioPrevious;
    this.ivRadioSkip = ivRadioSkip;
    this.ivRadioStory = ivRadioStory;
    this.ivRadioVitality = ivRadioVitality;
    this.radioCaptionScroll = radioCaptionScroll;
    this.radioDeck = radioDeck;
    this.radioOnAir = radioOnAir;
    this.radioRoot = radioRoot;
    this.radioStage = radioStage;
    this.radioTuner = radioTuner;
    this.rowRadioGroupDone = rowRadioGroupDone;
    this.rowRadioPlayer = rowRadioPlayer;
    this.rowRadioReactions = rowRadioReactions;
    this.tvRadioAiBadge = tvRadioAiBadge;
    this.tvRadioCaption = tvRadioCaption;
    this.tvRadioCategory = tvRadioCategory;
    this.tvRadioChargeHint = tvRadioChargeHint;
    this.tvRadioEpisodeTitle = tvRadioEpisodeTitle;
    this.tvRadioNextTopic = tvRadioNextTopic;
    this.tvRadioOnAir = tvRadioOnAir;
    this.tvRadioPrevious = tvRadioPrevious;
    this.tvRadioSkip = tvRadioSkip;
    this.tvRadioStatus = tvRadioStatus;
    this.tvRadioStory = tvRadioStory;
    this.tvRadioTitle = tvRadioTitle;
    this.tvRadioVitality = tvRadioVitality;
    this.viewRadioOnAirDot = viewRadioOnAirDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because with true the inflater returns the
    // parent and not the layout's own root, and bind must start from that root. A non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_radio, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly and
    // a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before the lookup, so a break leaves id naming the view that
    // failed. For example, if every view up to btnRadioGroupNextTopic is found and
    // btnRadioNextTopic is not, id is R.id.btnRadioNextTopic on exit. When several views are
    // missing, the order here decides which one is reported.
    missingId: {
      id = R.id.btnRadioBack;
      // When a view exists under this id but is not an ImageButton, the cast throws
      // ClassCastException and not the missing-view error, and the same applies to each cast that
      // follows.
      ImageButton btnRadioBack = (ImageButton) AppUtils.findView(rootView, R.id.btnRadioBack);
      if (btnRadioBack == null) {
        break missingId;
      }

      id = R.id.btnRadioContinueListening;
      MaterialButton btnRadioContinueListening = (MaterialButton) AppUtils.findView(rootView, R.id.btnRadioContinueListening);
      if (btnRadioContinueListening == null) {
        break missingId;
      }

      id = R.id.btnRadioGroupNextTopic;
      MaterialButton btnRadioGroupNextTopic = (MaterialButton) AppUtils.findView(rootView, R.id.btnRadioGroupNextTopic);
      if (btnRadioGroupNextTopic == null) {
        break missingId;
      }

      id = R.id.btnRadioNextTopic;
      LinearLayout btnRadioNextTopic = (LinearLayout) AppUtils.findView(rootView, R.id.btnRadioNextTopic);
      if (btnRadioNextTopic == null) {
        break missingId;
      }

      id = R.id.btnRadioPlayPause;
      FrameLayout btnRadioPlayPause = (FrameLayout) AppUtils.findView(rootView, R.id.btnRadioPlayPause);
      if (btnRadioPlayPause == null) {
        break missingId;
      }

      id = R.id.btnRadioPrevious;
      LinearLayout btnRadioPrevious = (LinearLayout) AppUtils.findView(rootView, R.id.btnRadioPrevious);
      if (btnRadioPrevious == null) {
        break missingId;
      }

      id = R.id.btnRadioSkip;
      LinearLayout btnRadioSkip = (LinearLayout) AppUtils.findView(rootView, R.id.btnRadioSkip);
      if (btnRadioSkip == null) {
        break missingId;
      }

      id = R.id.btnRadioStory;
      LinearLayout btnRadioStory = (LinearLayout) AppUtils.findView(rootView, R.id.btnRadioStory);
      if (btnRadioStory == null) {
        break missingId;
      }

      id = R.id.ivRadioCover;
      // The cast needs a ShapeableImageView here, not just any ImageView, unlike the other iv
      // fields.
      ShapeableImageView ivRadioCover = (ShapeableImageView) AppUtils.findView(rootView, R.id.ivRadioCover);
      if (ivRadioCover == null) {
        break missingId;
      }

      id = R.id.ivRadioNextTopic;
      ImageView ivRadioNextTopic = (ImageView) AppUtils.findView(rootView, R.id.ivRadioNextTopic);
      if (ivRadioNextTopic == null) {
        break missingId;
      }

      id = R.id.ivRadioPlayPause;
      ImageView ivRadioPlayPause = (ImageView) AppUtils.findView(rootView, R.id.ivRadioPlayPause);
      if (ivRadioPlayPause == null) {
        break missingId;
      }

      id = R.id.ivRadioPrevious;
      ImageView ivRadioPrevious = (ImageView) AppUtils.findView(rootView, R.id.ivRadioPrevious);
      if (ivRadioPrevious == null) {
        break missingId;
      }

      id = R.id.ivRadioSkip;
      ImageView ivRadioSkip = (ImageView) AppUtils.findView(rootView, R.id.ivRadioSkip);
      if (ivRadioSkip == null) {
        break missingId;
      }

      id = R.id.ivRadioStory;
      ImageView ivRadioStory = (ImageView) AppUtils.findView(rootView, R.id.ivRadioStory);
      if (ivRadioStory == null) {
        break missingId;
      }

      id = R.id.ivRadioVitality;
      ImageView ivRadioVitality = (ImageView) AppUtils.findView(rootView, R.id.ivRadioVitality);
      if (ivRadioVitality == null) {
        break missingId;
      }

      id = R.id.radioCaptionScroll;
      NestedScrollView radioCaptionScroll = (NestedScrollView) AppUtils.findView(rootView, R.id.radioCaptionScroll);
      if (radioCaptionScroll == null) {
        break missingId;
      }

      id = R.id.radioDeck;
      LinearLayout radioDeck = (LinearLayout) AppUtils.findView(rootView, R.id.radioDeck);
      if (radioDeck == null) {
        break missingId;
      }

      id = R.id.radioOnAir;
      LinearLayout radioOnAir = (LinearLayout) AppUtils.findView(rootView, R.id.radioOnAir);
      if (radioOnAir == null) {
        break missingId;
      }

      // The root is used directly, so no id is recorded and id still holds R.id.radioOnAir. This
      // cast runs only after the first eighteen lookups succeed, and it throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout radioRoot = (LinearLayout) rootView;

      // Lookups resume here, and each step again records its id before searching.
      id = R.id.radioStage;
      FrameLayout radioStage = (FrameLayout) AppUtils.findView(rootView, R.id.radioStage);
      if (radioStage == null) {
        break missingId;
      }

      id = R.id.radioTuner;
      RadioTunerView radioTuner = (RadioTunerView) AppUtils.findView(rootView, R.id.radioTuner);
      if (radioTuner == null) {
        break missingId;
      }

      id = R.id.rowRadioGroupDone;
      LinearLayout rowRadioGroupDone = (LinearLayout) AppUtils.findView(rootView, R.id.rowRadioGroupDone);
      if (rowRadioGroupDone == null) {
        break missingId;
      }

      id = R.id.rowRadioPlayer;
      LinearLayout rowRadioPlayer = (LinearLayout) AppUtils.findView(rootView, R.id.rowRadioPlayer);
      if (rowRadioPlayer == null) {
        break missingId;
      }

      id = R.id.rowRadioReactions;
      LinearLayout rowRadioReactions = (LinearLayout) AppUtils.findView(rootView, R.id.rowRadioReactions);
      if (rowRadioReactions == null) {
        break missingId;
      }

      id = R.id.tvRadioAiBadge;
      TextView tvRadioAiBadge = (TextView) AppUtils.findView(rootView, R.id.tvRadioAiBadge);
      if (tvRadioAiBadge == null) {
        break missingId;
      }

      id = R.id.tvRadioCaption;
      TextView tvRadioCaption = (TextView) AppUtils.findView(rootView, R.id.tvRadioCaption);
      if (tvRadioCaption == null) {
        break missingId;
      }

      id = R.id.tvRadioCategory;
      TextView tvRadioCategory = (TextView) AppUtils.findView(rootView, R.id.tvRadioCategory);
      if (tvRadioCategory == null) {
        break missingId;
      }

      id = R.id.tvRadioChargeHint;
      TextView tvRadioChargeHint = (TextView) AppUtils.findView(rootView, R.id.tvRadioChargeHint);
      if (tvRadioChargeHint == null) {
        break missingId;
      }

      id = R.id.tvRadioEpisodeTitle;
      TextView tvRadioEpisodeTitle = (TextView) AppUtils.findView(rootView, R.id.tvRadioEpisodeTitle);
      if (tvRadioEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.tvRadioNextTopic;
      TextView tvRadioNextTopic = (TextView) AppUtils.findView(rootView, R.id.tvRadioNextTopic);
      if (tvRadioNextTopic == null) {
        break missingId;
      }

      id = R.id.tvRadioOnAir;
      TextView tvRadioOnAir = (TextView) AppUtils.findView(rootView, R.id.tvRadioOnAir);
      if (tvRadioOnAir == null) {
        break missingId;
      }

      id = R.id.tvRadioPrevious;
      TextView tvRadioPrevious = (TextView) AppUtils.findView(rootView, R.id.tvRadioPrevious);
      if (tvRadioPrevious == null) {
        break missingId;
      }

      id = R.id.tvRadioSkip;
      TextView tvRadioSkip = (TextView) AppUtils.findView(rootView, R.id.tvRadioSkip);
      if (tvRadioSkip == null) {
        break missingId;
      }

      id = R.id.tvRadioStatus;
      TextView tvRadioStatus = (TextView) AppUtils.findView(rootView, R.id.tvRadioStatus);
      if (tvRadioStatus == null) {
        break missingId;
      }

      id = R.id.tvRadioStory;
      TextView tvRadioStory = (TextView) AppUtils.findView(rootView, R.id.tvRadioStory);
      if (tvRadioStory == null) {
        break missingId;
      }

      id = R.id.tvRadioTitle;
      TextView tvRadioTitle = (TextView) AppUtils.findView(rootView, R.id.tvRadioTitle);
      if (tvRadioTitle == null) {
        break missingId;
      }

      id = R.id.tvRadioVitality;
      TextView tvRadioVitality = (TextView) AppUtils.findView(rootView, R.id.tvRadioVitality);
      if (tvRadioVitality == null) {
        break missingId;
      }

      id = R.id.viewRadioOnAirDot;
      // No cast is needed because the field type is View, so only a missing view can fail this
      // step.
      View viewRadioOnAirDot = AppUtils.findView(rootView, R.id.viewRadioOnAirDot);
      if (viewRadioOnAirDot == null) {
        break missingId;
      }

      // Reached only when all thirty-seven lookups returned non-null. rootView is cast again here,
      // and the result is the same object already held in radioRoot.
      return new ActivityRadioBinding((LinearLayout) rootView, btnRadioBack,
          btnRadioContinueListening, btnRadioGroupNextTopic, btnRadioNextTopic, btnRadioPlayPause,
          btnRadioPrevious, btnRadioSkip, btnRadioStory, ivRadioCover, ivRadioNextTopic,
          ivRadioPlayPause, ivRadioPrevious, ivRadioSkip, ivRadioStory, ivRadioVitality,
          radioCaptionScroll, radioDeck, radioOnAir, radioRoot, radioStage, radioTuner,
          rowRadioGroupDone, rowRadioPlayer, rowRadioReactions, tvRadioAiBadge, tvRadioCaption,
          tvRadioCategory, tvRadioChargeHint, tvRadioEpisodeTitle, tvRadioNextTopic, tvRadioOnAir,
          tvRadioPrevious, tvRadioSkip, tvRadioStatus, tvRadioStory, tvRadioTitle, tvRadioVitality,
          viewRadioOnAirDot);
    }
    // getResourceName gives the full "package:type/name" form, e.g.
    // "com.lorlenix.pelsaren:id/btnRadioBack". An id unknown to these resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws once a lookup breaks out, with the name of the view left in id. For example, a
    // missing tvRadioCaption gives "Missing required view with ID:
    // com.lorlenix.pelsaren:id/tvRadioCaption", and no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the life-feed layout, whose root is a FrameLayout, to seven typed child references: a back
 * button, an empty-state box and its text, a RecyclerView, a progress bar and two plain views.
 * inflate builds the view tree and passes its root to bind. bind can also be called on its own for
 * a tree inflated elsewhere. The fields are final and set once in the private constructor, so a
 * binding always reflects the tree it was made from.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class FragmentLifeFeedBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnLifeFeedBack;

  @NonNull
  public final LinearLayout lifeFeedEmptyBox;

  @NonNull
  public final RecyclerView lifeFeedList;

  @NonNull
  public final ProgressBar lifeFeedLoading;

  /**
   * Held as a plain View, so any view type in the layout satisfies it.
   */
  @NonNull
  public final View lifeFeedStatusBar;

  @NonNull
  public final View lifeFeedTopScrim;

  @NonNull
  public final TextView tvLifeFeedEmpty;

  private FragmentLifeFeedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnLifeFeedBack, @NonNull LinearLayout lifeFeedEmptyBox,
      @NonNull RecyclerView lifeFeedList, @NonNull ProgressBar lifeFeedLoading,
      @NonNull View lifeFeedStatusBar, @NonNull View lifeFeedTopScrim,
      @NonNull TextView tvLifeFeedEmpty) {
    this.rootView = rootView;
    this.btnLifeFeedBack = btnLifeFeedBack;
    this.lifeFeedEmptyBox = lifeFeedEmptyBox;
    this.lifeFeedList = lifeFeedList;
    this.lifeFeedLoading = lifeFeedLoading;
    this.lifeFeedStatusBar = lifeFeedStatusBar;
    this.lifeFeedTopScrim = lifeFeedTopScrim;
    this.tvLifeFeedEmpty = tvLifeFeedEmpty;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLifeFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLifeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new layout root itself, which bind then
    // needs as its own root. Attaching is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_life_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLifeFeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order. The first null breaks out of the block with id still set to that
    // view's id. For example, if lifeFeedList is missing, id holds R.id.lifeFeedList and the two
    // views found before it are discarded.
    missingId: {
      id = R.id.btnLifeFeedBack;
      ImageButton btnLifeFeedBack = (ImageButton) AppUtils.findRequiredView(rootView, id);
      if (btnLifeFeedBack == null) {
        break missingId;
      }

      id = R.id.lifeFeedEmptyBox;
      LinearLayout lifeFeedEmptyBox = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (lifeFeedEmptyBox == null) {
        break missingId;
      }

      id = R.id.lifeFeedList;
      RecyclerView lifeFeedList = (RecyclerView) AppUtils.findRequiredView(rootView, id);
      if (lifeFeedList == null) {
        break missingId;
      }

      id = R.id.lifeFeedLoading;
      ProgressBar lifeFeedLoading = (ProgressBar) AppUtils.findRequiredView(rootView, id);
      if (lifeFeedLoading == null) {
        break missingId;
      }

      id = R.id.lifeFeedStatusBar;
      // No cast is applied here, so any view found under this id is accepted.
      View lifeFeedStatusBar = AppUtils.findRequiredView(rootView, id);
      if (lifeFeedStatusBar == null) {
        break missingId;
      }

      id = R.id.lifeFeedTopScrim;
      View lifeFeedTopScrim = AppUtils.findRequiredView(rootView, id);
      if (lifeFeedTopScrim == null) {
        break missingId;
      }

      id = R.id.tvLifeFeedEmpty;
      TextView tvLifeFeedEmpty = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvLifeFeedEmpty == null) {
        break missingId;
      }

      return new FragmentLifeFeedBinding((FrameLayout) rootView, btnLifeFeedBack, lifeFeedEmptyBox,
          lifeFeedList, lifeFeedLoading, lifeFeedStatusBar, lifeFeedTopScrim, tvLifeFeedEmpty);
    }
    // getResourceName turns the id into its full package:type/entry name for the message. If the
    // id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_life_feed layout, whose root is a FrameLayout and the only view exposed. No
 * id lookup takes place: the root view itself serves as lifeFeedHost, and both inflate methods end
 * in bind.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

public final class ActivityLifeFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lifeFeedHost;

  private ActivityLifeFeedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lifeFeedHost) {
    this.rootView = rootView;
    this.lifeFeedHost = lifeFeedHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLifeFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLifeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_life_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLifeFeedBinding bind(@NonNull View rootView) {
    // The explicit check is needed because NonNull is not enforced at runtime; the exception
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lifeFeedHost and rootView end up as the same object, so getRoot() and lifeFeedHost return
    // one view; a root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout lifeFeedHost = (FrameLayout) rootView;

    return new ActivityLifeFeedBinding((FrameLayout) rootView, lifeFeedHost);
  }
}

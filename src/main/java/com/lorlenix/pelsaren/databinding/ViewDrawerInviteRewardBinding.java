/*
 * Holds the root FrameLayout of the view_drawer_invite_reward layout, with no references to child
 * views. Both inflate overloads build the view tree and pass it to bind. bind checks the root for
 * null and casts it, and getRoot returns that same root.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

public final class ViewDrawerInviteRewardBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ViewDrawerInviteRewardBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public static ViewDrawerInviteRewardBinding bind(View rootView) {
    // Without this check a null root would pass the cast below, and the binding's getRoot would
    // then return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDrawerInviteRewardBinding((FrameLayout) rootView);
  }

  public static ViewDrawerInviteRewardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewDrawerInviteRewardBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params to the inflater, but attachToRoot stays false because
    // attaching happens on the next lines. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_drawer_invite_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}

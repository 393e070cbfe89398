/*
 * Wraps the inflated interaction-games layout in an object holding typed references to its root
 * LinearLayout and its two child views. A caller gets an instance in one of two ways. inflate
 * builds the layout and hands the new root to bind, or bind is called directly on a view that
 * already exists. If a view cannot be found, bind throws an exception naming the first missing
 * one.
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

public final class FragmentInteractionGamesBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout interactionGamesList;

  @NonNull
  public final TextView tvInteractionGamesEmpty;

  private FragmentInteractionGamesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout interactionGamesList, @NonNull TextView tvInteractionGamesEmpty) {
    this.rootView = rootView;
    this.interactionGamesList = interactionGamesList;
    this.tvInteractionGamesEmpty = tvInteractionGamesEmpty;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInteractionGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractionGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it. Attaching is
    // done by hand below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_interaction_games, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInteractionGamesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.interactionGamesList;
      LinearLayout interactionGamesList = (LinearLayout) AppUtils.findRequiredView(rootView, id);
      if (interactionGamesList == null) {
        break missingId;
      }

      id = R.id.tvInteractionGamesEmpty;
      TextView tvInteractionGamesEmpty = (TextView) AppUtils.findRequiredView(rootView, id);
      if (tvInteractionGamesEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after both
      // children were found.
      return new FragmentInteractionGamesBinding((LinearLayout) rootView, interactionGamesList,
          tvInteractionGamesEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

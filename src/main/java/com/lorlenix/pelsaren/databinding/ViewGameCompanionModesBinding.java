/*
 * Binds the view_game_companion_modes layout: a FrameLayout root holding an arrow ImageView, a
 * TextView for the current mode and a LinearLayout trigger. inflate builds the tree and hands it
 * to bind. bind looks up all three children by id and throws if any is absent. The public fields
 * and getRoot then give fixed references, so callers need no further lookups.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ViewGameCompanionModesBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView gameModeArrow;

  public final TextView gameModeCurrent;

  public final LinearLayout gameModeTrigger;

  private ViewGameCompanionModesBinding(FrameLayout rootView, ImageView gameModeArrow,
      TextView gameModeCurrent, LinearLayout gameModeTrigger) {
    this.rootView = rootView;
    this.gameModeArrow = gameModeArrow;
    this.gameModeCurrent = gameModeCurrent;
    this.gameModeTrigger = gameModeTrigger;
  }

  public static ViewGameCompanionModesBinding bind(View rootView) {
    // id always holds the id currently being looked up, so after a break it names the first child
    // that was not found. The lookups run in the order arrow, current, trigger.
    int id;
    missingId: {
      id = R.id.gameModeArrow;
      ImageView gameModeArrow = (ImageView) AppUtils.findChildView(rootView, id);
      if (gameModeArrow == null) {
        // Breaking out of the labeled block skips the return and falls through to the error path
        // below.
        break missingId;
      }

      id = R.id.gameModeCurrent;
      TextView gameModeCurrent = (TextView) AppUtils.findChildView(rootView, id);
      if (gameModeCurrent == null) {
        break missingId;
      }

      id = R.id.gameModeTrigger;
      LinearLayout gameModeTrigger = (LinearLayout) AppUtils.findChildView(rootView, id);
      if (gameModeTrigger == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The cast throws ClassCastException
      // if the layout's root is not a FrameLayout.
      return new ViewGameCompanionModesBinding((FrameLayout) rootView, gameModeArrow,
          gameModeCurrent, gameModeTrigger);
    }
    // Converts the numeric id into its resource name so the message is readable. For example, a
    // missing trigger gives a message ending in the gameModeTrigger entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewGameCompanionModesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewGameCompanionModesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the parent's layout params for the root.
    // Attaching is done by hand afterwards, so a null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.view_game_companion_modes, parent, false);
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

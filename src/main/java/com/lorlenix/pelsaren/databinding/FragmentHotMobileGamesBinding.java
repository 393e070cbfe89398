/*
 * Holds typed references to the views of the hot mobile games screen: a search field with a clear
 * button, a scroll view, a list container, a count label and an empty-state label. The inflate
 * methods inflate R.layout.fragment_hot_mobile_games and pass the tree to bind. bind looks up six
 * views in a fixed order and builds the instance only when every lookup returns a view. Otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class FragmentHotMobileGamesBinding implements ViewBinding {
  /**
   * Unlike some other screens, the root here is a LinearLayout, and the NestedScrollView is a
   * child found by ID, so bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClearGameSearch;

  @NonNull
  public final EditText etGameSearch;

  @NonNull
  public final NestedScrollView hotGamesScroll;

  /**
   * Held as a LinearLayout, so list entries can be added to it directly through this reference.
   */
  @NonNull
  public final LinearLayout hotMobileGamesList;

  @NonNull
  public final TextView tvGameCount;

  @NonNull
  public final TextView tvHotMobileGamesEmpty;

  private FragmentHotMobileGamesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClearGameSearch, @NonNull EditText etGameSearch,
      @NonNull NestedScrollView hotGamesScroll, @NonNull LinearLayout hotMobileGamesList,
      @NonNull TextView tvGameCount, @NonNull TextView tvHotMobileGamesEmpty) {
    this.rootView = rootView;
    this.btnClearGameSearch = btnClearGameSearch;
    this.etGameSearch = etGameSearch;
    this.hotGamesScroll = hotGamesScroll;
    this.hotMobileGamesList = hotMobileGamesList;
    this.tvGameCount = tvGameCount;
    this.tvHotMobileGamesEmpty = tvHotMobileGamesEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotMobileGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotMobileGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned rather than the parent, while a
    // given parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_hot_mobile_games, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotMobileGamesBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a null result breaks out of the block it names the missing
    // view.
    int id;
    missingId: {
      id = R.id.btnClearGameSearch;
      ImageButton btnClearGameSearch = (ImageButton) AppUtils.findChildViewById(rootView, id);
      if (btnClearGameSearch == null) {
        break missingId;
      }

      id = R.id.etGameSearch;
      EditText etGameSearch = (EditText) AppUtils.findChildViewById(rootView, id);
      if (etGameSearch == null) {
        break missingId;
      }

      id = R.id.hotGamesScroll;
      // The scroll view and the list are looked up separately from the same root, so the layout
      // must give both their own IDs.
      NestedScrollView hotGamesScroll = (NestedScrollView) AppUtils.findChildViewById(rootView, id);
      if (hotGamesScroll == null) {
        break missingId;
      }

      id = R.id.hotMobileGamesList;
      LinearLayout hotMobileGamesList = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (hotMobileGamesList == null) {
        break missingId;
      }

      id = R.id.tvGameCount;
      TextView tvGameCount = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvGameCount == null) {
        break missingId;
      }

      id = R.id.tvHotMobileGamesEmpty;
      TextView tvHotMobileGamesEmpty = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvHotMobileGamesEmpty == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. tvGameCount and tvHotMobileGamesEmpty are
      // both TextViews, so their argument order must match the constructor's.
      return new FragmentHotMobileGamesBinding((LinearLayout) rootView, btnClearGameSearch,
          etGameSearch, hotGamesScroll, hotMobileGamesList, tvGameCount, tvHotMobileGamesEmpty);
    }
    // Converts the missing ID to its resource name so the thrown message shows which layout entry
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

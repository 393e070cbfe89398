/*
 * Binds the support-history screen's layout: a toolbar with its title, a scrolling container, the
 * list layout and a state text. inflate creates the layout and passes its root to bind. bind
 * resolves the five required children by id and either returns the typed holder or throws for the
 * first child it cannot find.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * Built only through bind, so all five public fields are non-null on any instance a caller
 * receives.
 */
public final class ActivitySupportHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout historyList;

  @NonNull
  public final NestedScrollView historyScroll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvHistoryState;

  private ActivitySupportHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout historyList, @NonNull NestedScrollView historyScroll,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvHistoryState) {
    this.rootView = rootView;
    this.historyList = historyList;
    this.historyScroll = historyScroll;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvHistoryState = tvHistoryState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the inflated root's layout params here. Attaching happens below and
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_support_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // A failed lookup breaks out to the throw with id left at that view. The message therefore
    // names the first missing child in the order historyList, historyScroll, toolbar,
    // toolbarTitle, tvHistoryState.
    missingId: {
      id = R.id.historyList;
      LinearLayout historyList = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.historyScroll;
      NestedScrollView historyScroll = (NestedScrollView) AppUtils.findChildViewById(rootView, id);
      if (historyScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) AppUtils.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) AppUtils.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvHistoryState;
      TextView tvHistoryState = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvHistoryState == null) {
        break missingId;
      }

      return new ActivitySupportHistoryBinding((LinearLayout) rootView, historyList, historyScroll,
          toolbar, toolbarTitle, tvHistoryState);
    }
    // The numeric id becomes a readable name of the form package:id/entry, for example
    // package:id/historyScroll when the scroll container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

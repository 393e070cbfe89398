/*
 * Binds the sync progress dialog, exposing the root LinearLayout, a ProgressBar and two text views
 * for the title and the detail. Inflation goes through dialog_sync_progress and then bind, which
 * resolves the three children in order. bind produces an immutable holder or throws naming the
 * first absent view.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class DialogSyncProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final TextView tvSyncProgressDetail;

  @NonNull
  public final TextView tvSyncProgressTitle;

  private DialogSyncProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar syncProgressBar, @NonNull TextView tvSyncProgressDetail,
      @NonNull TextView tvSyncProgressTitle) {
    this.rootView = rootView;
    this.syncProgressBar = syncProgressBar;
    this.tvSyncProgressDetail = tvSyncProgressDetail;
    this.tvSyncProgressTitle = tvSyncProgressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that attaching is controlled solely by the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sync_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every missing view. Breaking out skips the
    // return, and id keeps the last attempted ID. If only the title is missing, id ends as
    // R.id.tvSyncProgressTitle.
    missingId: {
      id = R.id.syncProgressBar;
      ProgressBar syncProgressBar = AppUtils.findView(rootView, R.id.syncProgressBar);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = R.id.tvSyncProgressDetail;
      TextView tvSyncProgressDetail = AppUtils.findView(rootView, R.id.tvSyncProgressDetail);
      if (tvSyncProgressDetail == null) {
        break missingId;
      }

      id = R.id.tvSyncProgressTitle;
      TextView tvSyncProgressTitle = AppUtils.findView(rootView, R.id.tvSyncProgressTitle);
      if (tvSyncProgressTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a LinearLayout.
      return new DialogSyncProgressBinding((LinearLayout) rootView, syncProgressBar,
          tvSyncProgressDetail, tvSyncProgressTitle);
    }
    // This line is reached only by a break. The NullPointerException message ends with the
    // resource name resolved from id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the update-download progress dialog layout to typed fields: a LinearLayout root, a
 * LinearProgressIndicator and three TextViews. Either inflate overload builds the view tree from
 * R.layout.dialog_app_update_download and passes it to bind; bind can also wrap a tree inflated
 * elsewhere. bind resolves each child by ID through AppUtils.findViewById and throws
 * NullPointerException on the first one not found, so a binding returned by bind has every field
 * set.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * 应用更新下载进度对话框 ViewBinding。
 */
public final class DialogAppUpdateDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearProgressIndicator progressUpdateDownload;

    @NonNull
    public final TextView tvUpdateDownloadHint;

    @NonNull
    public final TextView tvUpdateDownloadPercent;

    @NonNull
    public final TextView tvUpdateDownloadVersion;

    private DialogAppUpdateDownloadBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearProgressIndicator progressUpdateDownload,
            @NonNull TextView tvUpdateDownloadHint,
            @NonNull TextView tvUpdateDownloadPercent,
            @NonNull TextView tvUpdateDownloadVersion) {
        this.rootView = rootView;
        this.progressUpdateDownload = progressUpdateDownload;
        this.tvUpdateDownloadHint = tvUpdateDownloadHint;
        this.tvUpdateDownloadPercent = tvUpdateDownloadPercent;
        this.tvUpdateDownloadVersion = tvUpdateDownloadVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppUpdateDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays detached
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppUpdateDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params here; attaching happens next
        // via addView. When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_app_update_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppUpdateDownloadBinding bind(@NonNull View rootView) {
        int id;
        // One id variable is reused so the failure message names whichever lookup failed. Lookups
        // run in field order, so if both the progress indicator and tvUpdateDownloadHint are
        // absent, the message names only the progress indicator.
        id = R.id.progressUpdateDownload;
        LinearProgressIndicator progressUpdateDownload = (LinearProgressIndicator) AppUtils.findViewById(rootView, id);
        if (progressUpdateDownload == null) {
            // getResourceName turns the int ID back into its package:type/entry form so the
            // message is readable.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvUpdateDownloadHint;
        TextView tvUpdateDownloadHint = (TextView) AppUtils.findViewById(rootView, id);
        if (tvUpdateDownloadHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvUpdateDownloadPercent;
        TextView tvUpdateDownloadPercent = (TextView) AppUtils.findViewById(rootView, id);
        if (tvUpdateDownloadPercent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvUpdateDownloadVersion;
        TextView tvUpdateDownloadVersion = (TextView) AppUtils.findViewById(rootView, id);
        if (tvUpdateDownloadVersion == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Casts the root last, so a tree whose root is not a LinearLayout throws
        // ClassCastException only after all four child lookups succeed.
        return new DialogAppUpdateDownloadBinding((LinearLayout) rootView, progressUpdateDownload, tvUpdateDownloadHint, tvUpdateDownloadPercent, tvUpdateDownloadVersion);
    }
}

/*
 * Holds typed references to the nine ID-bearing child views of the item_behavior_gallery layout,
 * plus its LinearLayout root. Both inflate overloads build the view tree from that layout and pass
 * it to bind. bind resolves each child through AppUtils.findView in declaration order and
 * constructs the binding only when every lookup returns non-null. A missing child aborts with a
 * NullPointerException naming the first absent ID. The fields are final, so one instance stays
 * tied to the one view tree it was bound to.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * Instances come only from bind, since the constructor is private, and both inflate overloads
 * route through bind.
 */
public final class ItemBehaviorGalleryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivLock;

    /**
     * Typed as plain View, so bind applies no cast to this child and accepts any view class under
     * that ID.
     */
    public final View lockOverlay;

    public final FrameLayout previewContainer;

    public final ImageView previewFallback;

    /**
     * bind casts the found view to TextureView, so a layout with a different view class under
     * previewVideo fails with ClassCastException rather than with the missing-ID exception.
     */
    public final TextureView previewVideo;

    public final TextView tvBehaviorCondition;

    public final TextView tvBehaviorDescription;

    public final TextView tvBehaviorStatus;

    public final TextView tvBehaviorTitle;

    private ItemBehaviorGalleryBinding(LinearLayout rootView, ImageView ivLock, View lockOverlay,
                                       FrameLayout previewContainer, ImageView previewFallback,
                                       TextureView previewVideo, TextView tvBehaviorCondition,
                                       TextView tvBehaviorDescription, TextView tvBehaviorStatus,
                                       TextView tvBehaviorTitle) {
        this.rootView = rootView;
        this.ivLock = ivLock;
        this.lockOverlay = lockOverlay;
        this.previewContainer = previewContainer;
        this.previewFallback = previewFallback;
        this.previewVideo = previewVideo;
        this.tvBehaviorCondition = tvBehaviorCondition;
        this.tvBehaviorDescription = tvBehaviorDescription;
        this.tvBehaviorStatus = tvBehaviorStatus;
        this.tvBehaviorTitle = tvBehaviorTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBehaviorGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBehaviorGalleryBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the parent only supplies layout params and inflate returns
        // the inflated root itself, which bind needs, rather than the parent.
        View root = inflater.inflate(R.layout.item_behavior_gallery, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBehaviorGalleryBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below, with id
        // still holding the ID that failed.
        missingId: {
            // id is set before each lookup so a break leaves it pointing at the failing view. For
            // example, if only tvBehaviorStatus is absent, the first six lookups pass and id ends
            // as R.id.tvBehaviorStatus.
            id = R.id.ivLock;
            ImageView ivLock = (ImageView) AppUtils.findView(rootView, R.id.ivLock);
            if (ivLock == null) {
                break missingId;
            }
            id = R.id.lockOverlay;
            View lockOverlay = AppUtils.findView(rootView, R.id.lockOverlay);
            if (lockOverlay == null) {
                break missingId;
            }
            id = R.id.previewContainer;
            FrameLayout previewContainer = (FrameLayout) AppUtils.findView(rootView, R.id.previewContainer);
            if (previewContainer == null) {
                break missingId;
            }
            id = R.id.previewFallback;
            ImageView previewFallback = (ImageView) AppUtils.findView(rootView, R.id.previewFallback);
            if (previewFallback == null) {
                break missingId;
            }
            id = R.id.previewVideo;
            TextureView previewVideo = (TextureView) AppUtils.findView(rootView, R.id.previewVideo);
            if (previewVideo == null) {
                break missingId;
            }
            id = R.id.tvBehaviorCondition;
            TextView tvBehaviorCondition = (TextView) AppUtils.findView(rootView, R.id.tvBehaviorCondition);
            if (tvBehaviorCondition == null) {
                break missingId;
            }
            id = R.id.tvBehaviorDescription;
            TextView tvBehaviorDescription = (TextView) AppUtils.findView(rootView, R.id.tvBehaviorDescription);
            if (tvBehaviorDescription == null) {
                break missingId;
            }
            id = R.id.tvBehaviorStatus;
            TextView tvBehaviorStatus = (TextView) AppUtils.findView(rootView, R.id.tvBehaviorStatus);
            if (tvBehaviorStatus == null) {
                break missingId;
            }
            id = R.id.tvBehaviorTitle;
            TextView tvBehaviorTitle = (TextView) AppUtils.findView(rootView, R.id.tvBehaviorTitle);
            if (tvBehaviorTitle == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the root cast here means a root that is
            // not a LinearLayout throws ClassCastException only at this point.
            return new ItemBehaviorGalleryBinding((LinearLayout) rootView, ivLock, lockOverlay, previewContainer,
                    previewFallback, previewVideo, tvBehaviorCondition, tvBehaviorDescription, tvBehaviorStatus,
                    tvBehaviorTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // ends with id/ and the missing view's entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

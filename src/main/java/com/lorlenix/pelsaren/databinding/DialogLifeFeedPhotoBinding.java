/*
 * Binds the life-feed photo viewer dialog layout to typed fields: a FrameLayout root, a ViewPager2
 * for the photos and a TextView for the page indicator. The inflate overloads create the tree from
 * R.layout.dialog_life_feed_photo and delegate to bind. bind finds both children through
 * AppUtils.findViewById, checking the pager first, and throws NullPointerException naming the
 * first one absent.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * 生活动态图片大图 ViewBinding。
 */
public final class DialogLifeFeedPhotoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 lifeFeedPhotoPager;

    @NonNull
    public final TextView tvLifeFeedPhotoPage;

    private DialogLifeFeedPhotoBinding(
            @NonNull FrameLayout rootView,
            @NonNull ViewPager2 lifeFeedPhotoPager,
            @NonNull TextView tvLifeFeedPhotoPage) {
        this.rootView = rootView;
        this.lifeFeedPhotoPager = lifeFeedPhotoPager;
        this.tvLifeFeedPhotoPage = tvLifeFeedPhotoPage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLifeFeedPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLifeFeedPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so parent only sets layout params; attaching via
        // addView requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_life_feed_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLifeFeedPhotoBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.lifeFeedPhotoPager;
        // If both children were missing, the exception would name lifeFeedPhotoPager because it is
        // checked first.
        ViewPager2 lifeFeedPhotoPager = (ViewPager2) AppUtils.findViewById(rootView, id);
        if (lifeFeedPhotoPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvLifeFeedPhotoPage;
        TextView tvLifeFeedPhotoPage = (TextView) AppUtils.findViewById(rootView, id);
        if (tvLifeFeedPhotoPage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A root that is not a FrameLayout throws ClassCastException here, after both lookups
        // pass.
        return new DialogLifeFeedPhotoBinding((FrameLayout) rootView, lifeFeedPhotoPager, tvLifeFeedPhotoPage);
    }
}

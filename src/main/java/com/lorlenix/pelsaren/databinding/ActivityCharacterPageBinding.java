/*
 * Binds the character-page layout. bind resolves the glass overlay, the app bar frame, the
 * fragment container, the toolbar and its title by id, in that fixed order, and stores them with
 * the LinearLayout root. The inflate overloads create the tree and hand it to bind. If any of the
 * five views is missing, binding stops with a NullPointerException naming the first missing id.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * 角色页（activity_character_page）的视图绑定：工具栏与承载 Fragment 的容器。
 */
public final class ActivityCharacterPageBinding {
    /**
     * Declared as plain View, so its lookup needs no cast and any view type in the layout
     * satisfies it.
     */
    public final View appBarGlassOverlay;
    public final FrameLayout appBarLayout;
    public final FragmentContainerView fragmentContainer;
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    private ActivityCharacterPageBinding(LinearLayout rootView, View view,
            FrameLayout frameLayout, FragmentContainerView fragmentContainerView, Toolbar toolbar, TextView textView) {
        this.rootView = rootView;
        this.appBarGlassOverlay = view;
        this.appBarLayout = frameLayout;
        this.fragmentContainer = fragmentContainerView;
        this.toolbar = toolbar;
        this.toolbarTitle = textView;
    }

    @NonNull
    public static ActivityCharacterPageBinding bind(@NonNull View view) {
        // Each step records its id in i before the lookup. For example, if the overlay and app bar
        // are found but fragmentContainer is not, i equals R.id.fragmentContainer and the message
        // names it.
        int i = R.id.appBarGlassOverlay;
        View findOptionalView = AppUtils.findOptionalView(view, R.id.appBarGlassOverlay);
        if (findOptionalView != null) {
            i = R.id.appBarLayout;
            FrameLayout frameLayout = (FrameLayout) AppUtils.findOptionalView(view, R.id.appBarLayout);
            if (frameLayout != null) {
                i = R.id.fragmentContainer;
                FragmentContainerView fragmentContainerView = (FragmentContainerView) AppUtils.findOptionalView(view, R.id.fragmentContainer);
                if (fragmentContainerView != null) {
                    i = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) AppUtils.findOptionalView(view, R.id.toolbar);
                    if (toolbar != null) {
                        i = R.id.toolbarTitle;
                        TextView textView = (TextView) AppUtils.findOptionalView(view, R.id.toolbarTitle);
                        if (textView != null) {
                            // The view passed in becomes the root, cast to LinearLayout, so a root
                            // of another type fails with ClassCastException.
                            return new ActivityCharacterPageBinding((LinearLayout) view, findOptionalView,
                                    frameLayout, fragmentContainerView, toolbar, textView);
                        }
                    }
                }
            }
        }
        // Only a null lookup gets here; the message carries the resource name of the id left in i.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityCharacterPageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCharacterPageBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, viewGroup only supplies layout params; z then adds the tree to
        // viewGroup, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_character_page, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root object that bind received.
        return this.rootView;
    }
}

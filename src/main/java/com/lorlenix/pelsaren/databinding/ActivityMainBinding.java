/*
 * Wraps the inflated activity_main layout and keeps a typed, final reference to each of its named
 * views, so callers use fields instead of repeated lookups. Both inflate overloads inflate the
 * layout and pass its root to bind. bind fetches every view by id in a fixed order and builds the
 * object only once all are present. The root must be a DrawerLayout. It is returned by getRoot and
 * also stored in the drawerLayout field. The drawerHeader view is exposed as its own
 * NavHeaderBinding rather than as a raw view.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.DrawerShortcutsView;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

import app.pelsaren.AppUtils;

/**
 * The constructor is private, so instances come only from bind (directly or through inflate), and
 * every field is set once there.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. It is the same object that bind stores in
     * drawerLayout.
     */
    private final DrawerLayout rootView;

    public final BlurView appBarBlur;

    public final View appBarGlassOverlay;

    public final FrameLayout appBarLayout;

    public final BlurTarget blurTarget;

    public final TextView drawerEnvironmentLabel;

    /**
     * Holds the NavHeaderBinding that bind builds from the header view, not the header view
     * itself.
     */
    public final NavHeaderBinding drawerHeader;

    /**
     * Not looked up by id: bind fills it by casting the root, so it always equals rootView.
     */
    public final DrawerLayout drawerLayout;

    public final FrameLayout drawerPanel;

    public final ScrollView drawerScroll;

    public final DrawerShortcutsView drawerShortcuts;

    public final FrameLayout fragmentContainer;

    public final FrameLayout mainContent;

    public final Toolbar toolbar;

    public final ImageView toolbarCharacterChevron;

    public final LinearLayout toolbarCharacterEntry;

    public final View toolbarCharacterUnread;

    public final View toolbarNavBadge;

    public final TextView toolbarSubtitle;

    public final TextView toolbarTitle;

    /**
     * Only bind calls this. It passes views whose lookups have already been checked for null, so
     * the constructor only stores them.
     */
    private ActivityMainBinding(DrawerLayout rootView, BlurView appBarBlur,
            View appBarGlassOverlay, FrameLayout appBarLayout, BlurTarget blurTarget,
            TextView drawerEnvironmentLabel, NavHeaderBinding drawerHeader,
            DrawerLayout drawerLayout, FrameLayout drawerPanel, ScrollView drawerScroll,
            DrawerShortcutsView drawerShortcuts, FrameLayout fragmentContainer,
            FrameLayout mainContent, Toolbar toolbar, ImageView toolbarCharacterChevron,
            LinearLayout toolbarCharacterEntry, View toolbarCharacterUnread, View toolbarNavBadge,
            TextView toolbarSubtitle, TextView toolbarTitle) {
      this.rootView = rootView;
      this.appBarBlur = appBarBlur;
      this.appBarGlassOverlay = appBarGlassOverlay;
      this.appBarLayout = appBarLayout;
      this.blurTarget = blurTarget;
      this.drawerEnvironmentLabel = drawerEnvironmentLabel;
      this.drawerHeader = drawerHeader;
      this.drawerLayout = drawerLayout;
      this.drawerPanel = drawerPanel;
      this.drawerScroll = drawerScroll;
      this.drawerShortcuts = drawerShortcuts;
      this.fragmentContainer = fragmentContainer;
      this.mainContent = mainContent;
      this.toolbar = toolbar;
      this.toolbarCharacterChevron = toolbarCharacterChevron;
      this.toolbarCharacterEntry = toolbarCharacterEntry;
      this.toolbarCharacterUnread = toolbarCharacterUnread;
      this.toolbarNavBadge = toolbarNavBadge;
      this.toolbarSubtitle = toolbarSubtitle;
      this.toolbarTitle = toolbarTitle;
    }

    @Override
    public DrawerLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * to nothing. The caller must place it.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
      // The parent is given with attach set to false so that it can supply layout params for the
      // root. Attaching is decided by the flag below, and a true flag needs a non-null parent or
      // addView fails.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * If rootView is not a DrawerLayout, the casts below throw ClassCastException. Lookups run in
     * the order written, so the exception names only the earliest missing view: with both toolbar
     * and toolbarTitle absent, the message names toolbar.
     */
    public static ActivityMainBinding bind(View rootView) {
      // Breaks out of the block with the id of the first missing view.
      int id;
      missingId: {
        id = R.id.appBarBlur;
        BlurView appBarBlur = AppUtils.findChildViewById(rootView, id);
        if (appBarBlur == null) {
          break missingId;
        }

        id = R.id.appBarGlassOverlay;
        View appBarGlassOverlay = AppUtils.findChildViewById(rootView, id);
        if (appBarGlassOverlay == null) {
          break missingId;
        }

        id = R.id.appBarLayout;
        FrameLayout appBarLayout = AppUtils.findChildViewById(rootView, id);
        if (appBarLayout == null) {
          break missingId;
        }

        id = R.id.blurTarget;
        BlurTarget blurTarget = AppUtils.findChildViewById(rootView, id);
        if (blurTarget == null) {
          break missingId;
        }

        id = R.id.drawerEnvironmentLabel;
        TextView drawerEnvironmentLabel = AppUtils.findChildViewById(rootView, id);
        if (drawerEnvironmentLabel == null) {
          break missingId;
        }

        id = R.id.drawerHeader;
        // Fetched as a plain View because only NavHeaderBinding.bind, on the next step, needs it.
        View drawerHeader = AppUtils.findChildViewById(rootView, id);
        if (drawerHeader == null) {
          break missingId;
        }
        // Wrapped only after the null check above. The lookups that follow still run, and any of
        // them can still abort.
        NavHeaderBinding binding_drawerHeader = NavHeaderBinding.bind(drawerHeader);

        // No id lookup here, because the root itself fills this slot. A root of another type fails
        // at this cast.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;

        id = R.id.drawerPanel;
        FrameLayout drawerPanel = AppUtils.findChildViewById(rootView, id);
        if (drawerPanel == null) {
          break missingId;
        }

        id = R.id.drawerScroll;
        ScrollView drawerScroll = AppUtils.findChildViewById(rootView, id);
        if (drawerScroll == null) {
          break missingId;
        }

        id = R.id.drawerShortcuts;
        DrawerShortcutsView drawerShortcuts = AppUtils.findChildViewById(rootView, id);
        if (drawerShortcuts == null) {
          break missingId;
        }

        id = R.id.fragmentContainer;
        FrameLayout fragmentContainer = AppUtils.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
          break missingId;
        }

        id = R.id.mainContent;
        FrameLayout mainContent = AppUtils.findChildViewById(rootView, id);
        if (mainContent == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = AppUtils.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        id = R.id.toolbarCharacterChevron;
        ImageView toolbarCharacterChevron = AppUtils.findChildViewById(rootView, id);
        if (toolbarCharacterChevron == null) {
          break missingId;
        }

        id = R.id.toolbarCharacterEntry;
        LinearLayout toolbarCharacterEntry = AppUtils.findChildViewById(rootView, id);
        if (toolbarCharacterEntry == null) {
          break missingId;
        }

        id = R.id.toolbarCharacterUnread;
        View toolbarCharacterUnread = AppUtils.findChildViewById(rootView, id);
        if (toolbarCharacterUnread == null) {
          break missingId;
        }

        id = R.id.toolbarNavBadge;
        View toolbarNavBadge = AppUtils.findChildViewById(rootView, id);
        if (toolbarNavBadge == null) {
          break missingId;
        }

        id = R.id.toolbarSubtitle;
        TextView toolbarSubtitle = AppUtils.findChildViewById(rootView, id);
        if (toolbarSubtitle == null) {
          break missingId;
        }

        id = R.id.toolbarTitle;
        TextView toolbarTitle = AppUtils.findChildViewById(rootView, id);
        if (toolbarTitle == null) {
          break missingId;
        }

        // Reached only when every checked lookup succeeded. rootView is passed twice, once as the
        // root and once as drawerLayout.
        return new ActivityMainBinding((DrawerLayout) rootView, appBarBlur, appBarGlassOverlay,
            appBarLayout, blurTarget, drawerEnvironmentLabel, binding_drawerHeader, drawerLayout,
            drawerPanel, drawerScroll, drawerShortcuts, fragmentContainer, mainContent, toolbar,
            toolbarCharacterChevron, toolbarCharacterEntry, toolbarCharacterUnread, toolbarNavBadge,
            toolbarSubtitle, toolbarTitle);
      }
      // Reached only by a break. id still holds the value set just before the failed lookup, and
      // getResourceName turns that number into the full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

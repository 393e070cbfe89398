/*
 * Hosts the life feed screen. On creation it draws edge to edge with a transparent status bar and
 * a fixed light navigation bar colour, inflates the layout, and places a LifeFeedFragment in
 * lifeFeedHost on a fresh start only. The fragment calls updateSystemBars again as the list
 * scrolls, so the status bar icon shade follows scroll position. finish plays a slide animation on
 * close.
 */
package com.lorlenix.pelsaren.ui.lifefeed;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.ActivityTransitions;
import app.pelsaren.BubbleViews;

public final class LifeFeedActivity extends AppFontActivity {

    public static final int navigationBarColor = Color.parseColor("#FAF0F2");

    @Override
    public final void finish() {
        super.finish();
        // This runs after super.finish so that this pair of animations replaces the default exit
        // transition.
        overridePendingTransition(R.anim.life_feed_slide_in_left, R.anim.life_feed_slide_out_right);
    }

    public final void updateSystemBars(boolean scrolled) {
        BubbleViews.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(navigationBarColor);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        // Passing true asks for dark status icons for a light bar background, so the icons turn
        // dark only once the page is scrolled and stay light at the top.
        controller.setAppearanceLightStatusBars(scrolled);
        controller.setAppearanceLightNavigationBars(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.openLifeFeed(this);
            ActivityTransitions.closeLifeFeed(this);
        }
        updateSystemBars(false);
        setContentView(R.layout.activity_life_feed);
        // A null bundle means a fresh start. After recreation the fragment manager restores the
        // existing fragment, and replacing it again would throw away that restored instance.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.lifeFeedHost, new LifeFeedFragment());
            transaction.commit();
        }
    }
}

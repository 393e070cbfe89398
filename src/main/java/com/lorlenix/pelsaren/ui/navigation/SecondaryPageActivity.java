/*
 * Base for secondary screens. Subclasses call setupToolbar, or its alias addTitleBar, to add a
 * shared toolbar with a back button to their root layout. Page transitions are chosen by SDK
 * level: on API 34 and later they are set up in onCreate, and below that they are applied on each
 * finish().
 */
package com.lorlenix.pelsaren.ui.navigation;

import androidx.appcompat.app.ActionBar;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.ActivityTransitions;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.ButtonClickHandler;
import app.pelsaren.ClickHandler3;
import app.pelsaren.Finishable;
import app.pelsaren.KotlinRuntime;

public abstract class SecondaryPageActivity extends AppFontActivity {

    public static final int DEFAULT_VALUE = 0;

    public final TextView setupToolbar(LinearLayout rootLayout, String title, Finishable onBack) {
        KotlinRuntime.checkNotNullParameter(onBack, "onBack");
        // Inflated with attachToRoot false so the layout params come from rootLayout, then added
        // explicitly; the header goes after any views already in rootLayout.
        View header = getLayoutInflater().inflate(R.layout.view_secondary_toolbar, rootLayout, false);
        rootLayout.addView(header);
        Toolbar toolbar = (Toolbar) header.findViewById(R.id.toolbar);
        TextView titleView = (TextView) header.findViewById(R.id.toolbarTitle);
        titleView.setText(title);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // The built-in title is hidden because the returned toolbarTitle view shows the text.
            // Enabling home-as-up gives the toolbar its navigation icon, which the tinting below
            // relies on.
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityUtilsKt.configure(this, this);
        Drawable nav = toolbar.getNavigationIcon();
        // getNavigationIcon() is null when no navigation icon is set, so tinting is skipped.
        if (nav != null) nav.setTint(getColor(R.color.home_accent_deep));
        toolbar.setNavigationContentDescription(R.string.nav_back);
        toolbar.setNavigationOnClickListener(new ClickHandler3(9, onBack));
        return titleView;
    }

    public final TextView addTitleBar(LinearLayout rootLayout, String title, Finishable onBack) {
        return setupToolbar(rootLayout, title, onBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.openSecondaryPage(this);
            ActivityTransitions.closeSecondaryPage(this);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT < 34) {
            // overridePendingTransition must come directly after finish() to replace the exit
            // animation; on API 34 and later this call is skipped and only the onCreate calls
            // apply.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}

/*
 * Shows a history page for either feedback or support tickets. onCreate repeats the access-token
 * check and finishes with a login toast when no token is found. Otherwise it picks the category
 * from the "mode" extra, sets up the toolbar and title, shows a loading message, and launches
 * SupportHistoryLoader with the token in the activity's lifecycle scope. showHistoryMessage
 * replaces the list area with a single state message.
 */
package com.lorlenix.pelsaren.ui.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivitySupportHistoryBinding;
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.ApiClientFactory;
import app.pelsaren.BubbleViews;
import app.pelsaren.ClickHandler;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.SupportCategory;
import app.pelsaren.SupportHistoryLoader;
import app.pelsaren.ToolbarController;
import app.pelsaren.d10;
import app.pelsaren.kk2;
import app.pelsaren.yi2;

public final class SupportHistoryActivity extends SecondaryPageActivity {

    public static final int $r8$clinit = 0;
    public ActivitySupportHistoryBinding binding;
    /**
     * Set in onCreate before any other use; it stays null only when onCreate finishes early
     * because the token is missing.
     */
    public SupportCategory category;
    public final kk2 stateStore = new kk2(ApiClientFactory.STAGING);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context application = getApplicationContext();
        d10.l(application);
        SharedPreferences prefs = application.getSharedPreferences("pelsaren_auth_production", 0);
        String token = prefs.getString("access_token", null);
        if (token != null) {
            CharSequence trimmed = yi2.o1(token);
            token = trimmed.toString();
            if (token != null && token.length() > 0) {
                // no-op
            } else {
                token = null;
            }
        }

        // Applies the same token rule as FeedbackFragment.openSupportOrLogin, so a launch from
        // anywhere without a token also ends in the toast and finish.
        if (token != null && !yi2.Q0(token)) {
            String mode = getIntent().getStringExtra("mode");
            SupportCategory category = SupportCategory.FEEDBACK;
            // The hash check is paired with equals, so only "tickets" selects TICKETS; a missing
            // mode, or any other value including "feedback", gives FEEDBACK.
            if (mode != null && mode.hashCode() == -1322977561 && mode.equals("tickets")) {
                category = SupportCategory.TICKETS;
            }
            this.category = category;

            ActivitySupportHistoryBinding binding = ActivitySupportHistoryBinding.inflate(getLayoutInflater());
            d10.n(binding, "inflate(...)");
            this.binding = binding;
            setContentView(binding.getRoot());

            ActivitySupportHistoryBinding b = this.binding;
            if (b == null) d10.v0("binding");
            // The binding's toolbar becomes the action bar with its built-in title hidden and the
            // up arrow shown; the visible title is the separate toolbarTitle view set below.
            setSupportActionBar(b.toolbar);

            androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowTitleEnabled(false);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }

            ActivityUtilsKt.applyToolbarStyle(this, this);

            ActivitySupportHistoryBinding b2 = this.binding;
            if (b2 == null) d10.v0("binding");
            b2.toolbar.setNavigationOnClickListener(new ClickHandler(12, this));

            ActivitySupportHistoryBinding b3 = this.binding;
            if (b3 == null) d10.v0("binding");
            b3.toolbarTitle.setText((category == SupportCategory.FEEDBACK)
                    ? R.string.feedback_history_title
                    : R.string.support_history_title);

            // The token is read again here and passed to SupportHistoryLoader as lookupKey. The
            // loading message is shown before the coroutine starts, so the page shows a state
            // while the load runs.
            Context application2 = getApplicationContext();
            d10.l(application2);
            SharedPreferences prefs2 = application2.getSharedPreferences("pelsaren_auth_production", 0);
            String token2 = prefs2.getString("access_token", null);
            if (token2 != null) {
                CharSequence trimmed2 = yi2.o1(token2);
                token2 = trimmed2.toString();
                if (token2 != null && token2.length() > 0) {
                    // no-op
                } else {
                    token2 = null;
                }
            }

            if (token2 != null) {
                SupportCategory category2 = this.category;
                if (category2 == null) d10.v0("category");

                int messageRes = (category2 == SupportCategory.FEEDBACK)
                        ? R.string.feedback_history_loading
                        : R.string.support_history_loading;

                showHistoryMessage(messageRes);

                final String lookupKey = token2;
                // Launching in this activity's lifecycle scope cancels the load when the activity
                // is destroyed.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new SupportHistoryLoader(this, lookupKey).load(ktCont));
            }
        } else {
            PelsaRenCore.showToastResourceDefault(this, R.string.support_need_login, 0, 12);
            // finish follows the toast without any layout being set, so the user returns to the
            // previous screen.
            finish();
        }
    }

    /**
     * Hides historyScroll, removes every row from historyList, and shows tvHistoryState with the
     * given string resource, so old rows never remain next to a state message. It needs the
     * binding set in onCreate.
     */
    public final void showHistoryMessage(int messageRes) {
        ActivitySupportHistoryBinding b = this.binding;
        if (b == null) d10.v0("binding");
        b.historyScroll.setVisibility(8);

        ActivitySupportHistoryBinding b2 = this.binding;
        if (b2 == null) d10.v0("binding");
        b2.historyList.removeAllViews();

        ActivitySupportHistoryBinding b3 = this.binding;
        if (b3 == null) d10.v0("binding");
        b3.tvHistoryState.setVisibility(0);

        ActivitySupportHistoryBinding b4 = this.binding;
        if (b4 == null) d10.v0("binding");
        b4.tvHistoryState.setText(messageRes);
    }
}

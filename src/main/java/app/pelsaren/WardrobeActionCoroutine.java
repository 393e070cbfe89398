/*
 * Performs one WardrobeActivity action or produces one value for it, chosen by kind. b() returns a
 * new CommerceApi (0), RewardRepository (6) or ShopViewFactory (8), the activity's products (9),
 * or, for any unlisted kind such as 13, a character id. Kinds 1 to 5, 7 and 10 to 12 instead run
 * invokeSuspend and return tq2.a. invokeSuspend refreshes, opens login or membership, retries
 * loading, finishes, pauses or resumes previews, or toggles fullscreen.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import com.lorlenix.pelsaren.ui.auth.LoginActivity;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

import app.pelsaren.d10;
import app.pelsaren.r41;
import app.pelsaren.tq2;
import app.pelsaren.xq0;

public final class WardrobeActionCoroutine extends r41 implements xq0 {
    public final WardrobeActivity activity;
    public final int kind;

    public WardrobeActionCoroutine(WardrobeActivity wardrobeActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = wardrobeActivity;
    }

    public final void invokeSuspend() {
        int i = this.kind;
        WardrobeActivity wardrobeActivity = this.activity;
        switch (i) {
            case 1:
                int i2 = WardrobeActivity.FLAGS;
                wardrobeActivity.refresh();
                return;
            case 2:
                wardrobeActivity.startActivity(ActivityNavigator.createLoginIntent(wardrobeActivity, null, false, null, false, 62));
                return;
            case 3:
                int i3 = WardrobeActivity.FLAGS;
                wardrobeActivity.refresh();
                return;
            case 4:
                // loadFailed is cleared before updateViews and loadItems, so both already see the
                // flag reset.
                wardrobeActivity.loadFailed = false;
                wardrobeActivity.updateViews();
                wardrobeActivity.loadItems();
                return;
            case 5:
                d10.o(wardrobeActivity, "context");
                Intent intent;
                // Membership opens directly only for a valid session that is not a guest. Anyone
                // else gets the login intent, created with "wardrobe_detail_membership" and
                // carrying the open_membership_after_login extra set to true.
                if (PelsaRenCore.hasValidSession(wardrobeActivity) && !PelsaRenCore.isGuest(wardrobeActivity)) {
                    intent = new Intent(wardrobeActivity, (Class<?>) MembershipActivity.class);
                } else {
                    ActivityNavigator activityNavigator = LoginActivity.NAVIGATOR;
                    intent = ActivityNavigator.createIntent(wardrobeActivity, null, false, "wardrobe_detail_membership", false, 46).putExtra("open_membership_after_login", true);
                    d10.l(intent);
                }
                wardrobeActivity.startActivity(intent);
                return;
            case 7:
                wardrobeActivity.finish();
                return;
            case 10:
                // Cancels animators on the host's own engine first, then pauses the session's
                // preview controller and cancels its current job. With no host or no session, the
                // remaining steps are skipped.
                PreviewHost previewHost = wardrobeActivity.previewHost;
                if (previewHost != null) {
                    PlaybackEngine playbackEngine = previewHost.engine;
                    if (playbackEngine != null) {
                        playbackEngine.cancelAnimators();
                    }
                    CallSession callSession = previewHost.session;
                    if (callSession != null) {
                        WardrobePreviewController wardrobePreviewController = callSession.previewController;
                        // A released controller makes this throw IllegalStateException "Check
                        // failed.", after the host engine's animators have already been cancelled.
                        if (!wardrobePreviewController.released) {
                            wardrobePreviewController.paused = true;
                            PlaybackEngine playbackEngine2 = wardrobePreviewController.currentJob;
                            if (playbackEngine2 != null) {
                                playbackEngine2.cancelAnimators();
                                return;
                            }
                            return;
                        }
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    return;
                }
                return;
            case 11:
                // Mirrors the pause path. A clock tick is scheduled on the host engine, then the
                // controller is unpaused, its pendingFrameLoad is dropped and its current job gets
                // a tick. A released controller throws the same IllegalStateException.
                PreviewHost previewHost2 = wardrobeActivity.previewHost;
                if (previewHost2 != null) {
                    PlaybackEngine playbackEngine3 = previewHost2.engine;
                    if (playbackEngine3 != null) {
                        playbackEngine3.scheduleClockTick();
                    }
                    CallSession callSession2 = previewHost2.session;
                    if (callSession2 != null) {
                        WardrobePreviewController wardrobePreviewController2 = callSession2.previewController;
                        if (!wardrobePreviewController2.released) {
                            wardrobePreviewController2.paused = false;
                            wardrobePreviewController2.pendingFrameLoad = null;
                            PlaybackEngine playbackEngine4 = wardrobePreviewController2.currentJob;
                            if (playbackEngine4 != null) {
                                playbackEngine4.scheduleClockTick();
                                return;
                            }
                            return;
                        }
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    return;
                }
                return;
            default:
                // The flag flips even when fullscreenToggle is null, so it can change without the
                // toggle running. This branch serves kind 12 from b() and any kind not listed
                // above.
                wardrobeActivity.fullscreen ^= true;
                WardrobeFullscreenToggle wardrobeFullscreenToggle = wardrobeActivity.fullscreenToggle;
                if (wardrobeFullscreenToggle != null) {
                    wardrobeFullscreenToggle.invoke();
                    return;
                }
                return;
        }
    }

    @Override
    public final Object b() {
        tq2 unit = tq2.a;
        int i = this.kind;
        WardrobeActivity wardrobeActivity = this.activity;
        switch (i) {
            case 0:
                // CommerceApi and RewardRepository are built on the application context, while
                // ShopViewFactory takes the activity itself. Each call creates a new instance.
                Context applicationContext = wardrobeActivity.getApplicationContext();
                d10.n(applicationContext, "getApplicationContext(...)");
                return new CommerceApi(applicationContext);
            case 1:
                invokeSuspend();
                return unit;
            case 2:
                invokeSuspend();
                return unit;
            case 3:
                invokeSuspend();
                return unit;
            case 4:
                invokeSuspend();
                return unit;
            case 5:
                invokeSuspend();
                return unit;
            case 6:
                Context applicationContext2 = wardrobeActivity.getApplicationContext();
                d10.n(applicationContext2, "getApplicationContext(...)");
                return new RewardRepository(applicationContext2);
            case 7:
                invokeSuspend();
                return unit;
            case 8:
                return new ShopViewFactory(wardrobeActivity);
            case 9:
                return wardrobeActivity.products;
            case 10:
                invokeSuspend();
                return unit;
            case 11:
                invokeSuspend();
                return unit;
            case 12:
                invokeSuspend();
                return unit;
            default:
                // The character id comes from the closet_character_id extra when present.
                // Otherwise a fixed id is used only when wardrobe_open_store is true, ownerId is
                // set and d10.e matches the wardrobe_preview_owner extra with ownerId. In every
                // other case ActivityUtilsKt.defaultCharacterId decides.
                String stringExtra = wardrobeActivity.getIntent().getStringExtra("closet_character_id");
                if (stringExtra == null) {
                    stringExtra = (wardrobeActivity.getIntent().getBooleanExtra("wardrobe_open_store", false) && wardrobeActivity.ownerId != null && d10.e(wardrobeActivity.getIntent().getStringExtra("wardrobe_preview_owner"), wardrobeActivity.ownerId)) ? "xiaonuan" : ActivityUtilsKt.defaultCharacterId(wardrobeActivity);
                }
                return stringExtra;
        }
    }
}

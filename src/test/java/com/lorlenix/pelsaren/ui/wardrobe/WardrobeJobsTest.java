package com.lorlenix.pelsaren.ui.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.home.VitalityBottomSheet;
import com.lorlenix.pelsaren.ui.home.VitalityExhaustedBottomSheet;

import app.pelsaren.ActivationState;
import app.pelsaren.ActivityNavigator;
import app.pelsaren.CallSession;
import app.pelsaren.CheckoutResult;
import app.pelsaren.PelsaRenUtils;
import app.pelsaren.WardrobeProduct;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.CoverImageView;
import app.pelsaren.AffectionApi;
import app.pelsaren.CommerceApi;
import app.pelsaren.Session;
import app.pelsaren.WardrobeCatalogCache;
import app.pelsaren.WardrobeHost;
import app.pelsaren.WardrobePackPreparerKt;
import app.pelsaren.WardrobeRelease;
import app.pelsaren.WardrobeSession;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import gm.ClientConfigurator;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WardrobeJobsTest {
    private Application app;

    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putBoolean("privacy_policy_accepted", true)
                .putInt("privacy_policy_version", 3).commit();
        TestSession.registered(app);
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    static String texts(View view) {
        if (view instanceof TextView && view.isShown()) return ((TextView) view).getText() + " | ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView await(Activity activity, String text) throws InterruptedException {
        return await(activity.getWindow().getDecorView(), text);
    }

    static TextView await(View root, String text) throws InterruptedException {
        assertTrue(text + " not in: " + texts(root), waitFor(() -> find(root, text) != null));
        return find(root, text);
    }

    // Outfit store: the server's catalog is listed, the basic outfit shown as worn; the closet leads on to the store.
    @Test
    public void storeListsCatalogAndClosetLeadsToStore() throws Exception {
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, ClientConfigurator.buildWardrobeStoreIntent(app)).setup().get();
        await(store, "装扮商城");
        await(store, "花园漫步");
        assertFalse(await(store, "穿戴中").isEnabled());
        Intent closetIntent = new Intent(app, WardrobeActivity.class).putExtra("character_closet", true);
        WardrobeActivity closet = Robolectric.buildActivity(WardrobeActivity.class, closetIntent).setup().get();
        await(closet, "角色衣橱");
        await(closet, "衣橱里还没有装扮");
        await(closet, "去商城").performClick();
        await(closet, "装扮商城");
        await(closet, "花园漫步").performClick();
        await(closet, "好感 0/100");
    }

    // Store cards: each outfit card asks for its shop image; its try-on opens the try-on page, its detail the outfit's detail.
    @Test
    public void storeCardsShowImagesAndOpenTryonAndDetail() throws Exception {
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, ClientConfigurator.buildWardrobeStoreIntent(app)).setup().get();
        ViewGroup card = (ViewGroup) await(store, "花园漫步").getParent();
        assertTrue(((ViewGroup) card.getChildAt(0)).getChildAt(0) instanceof CoverImageView);
        await(card, "试穿").performClick();
        Intent tryon = shadowOf(app).getNextStartedActivity();
        assertEquals(OutfitTryonPreviewActivity.class.getName(), tryon.getComponent().getClassName());
        assertEquals("w014-garden", tryon.getStringExtra("outfit_preview_id"));
        await(card, "详情").performClick();
        await(store, "装扮详情");
    }

    // Owner: the store opened for the signed-in account (its session key as the preview owner) pins the default
    // character; opened for another owner it follows the selected character.
    @Test
    public void storeForOwnAccountPinsDefaultCharacter() throws Exception {
        app.getSharedPreferences("character_selection", 0).edit().putString(ActivityUtilsKt.selectionKey(app), "female_01").commit();
        Intent own = ClientConfigurator.buildWardrobeStoreIntent(app);
        assertEquals("xiaonuan", Robolectric.buildActivity(WardrobeActivity.class, own).setup().get().characterKey);
        Intent other = ClientConfigurator.buildWardrobeStoreIntent(app).putExtra("wardrobe_preview_owner", "https://api.service.example|other");
        assertEquals("female_01", Robolectric.buildActivity(WardrobeActivity.class, other).setup().get().characterKey);
    }

    // Store poller (WardrobeRefreshJob): another account signed in while the store is shown takes the store over.
    @Test
    public void storeFollowsAccountSwitch() throws Exception {
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, ClientConfigurator.buildWardrobeStoreIntent(app)).setup().get();
        await(store, "花园漫步");
        String before = store.ownerId;
        TestSession.registered(app);
        String after = new app.pelsaren.CommerceApi(app).loadSession(true).key();
        assertFalse(after.equals(before));
        assertTrue(waitFor(() -> after.equals(store.ownerId)));
        await(store, "花园漫步");
    }

    // Full store load (WardrobeRefreshJob.run): opened for a trial voucher the account does not hold, the store still
    // lists the catalog and says the voucher cannot be used; no trial action is offered.
    @Test
    public void storeRefusesVoucherNotHeld() throws Exception {
        Intent intent = ClientConfigurator.buildWardrobeStoreIntent(app)
                .putExtra("wardrobe_referral_reward", "0f8fad5b-d9cb-469f-a165-70867728950e");
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, intent).setup().get();
        await(store, "这张体验券暂不可用，请重新进入我的体验券");
        ViewGroup card = (ViewGroup) await(store, "花园漫步").getParent();
        await(card, "试穿");
        assertNull(find(card, "体验"));
    }

    // Vitality store (the exhausted sheet's "补充活力"): the vitality packs, priced in yuan, bought through the checkout.
    @Test
    public void vitalityStoreListsPacks() throws Exception {
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, ClientConfigurator.buildVitalityStoreIntent(app)).setup().get();
        await(store, "活力补充");
        await(store, "体力补充包");
        await(store, "¥3");
        await(store, "购买").performClick();
        Intent checkout = shadowOf(app).getNextStartedActivity();
        assertEquals(WardrobeOrdersActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("vitality-pack", checkout.getStringExtra("product_id"));
    }

    // Rewards: choosing an affection-reward outfit in the store shows the score it still needs; it cannot be claimed yet.
    @Test
    public void storeRewardWaitsForAffection() throws Exception {
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, ClientConfigurator.buildWardrobeStoreIntent(app)).setup().get();
        await(store, "花园漫步").performClick();
        TextView action = await(store, "好感 0/100");
        assertFalse(action.isEnabled());
        action.performClick();
        assertFalse(store.claimInProgress);
    }

    // Try-on preview: the basic outfit has no published release, so it cannot be tried on; an invalid id closes the page.
    @Test
    public void tryonPreviewOpensOnlyForValidOutfit() throws Exception {
        Intent intent = new Intent(app, OutfitTryonPreviewActivity.class).putExtra("outfit_preview_id", "cream");
        OutfitTryonPreviewActivity preview = Robolectric.buildActivity(OutfitTryonPreviewActivity.class, intent).setup().get();
        assertFalse(preview.isFinishing());
        await(preview, "暂不能试穿");
        Intent bad = new Intent(app, OutfitTryonPreviewActivity.class).putExtra("outfit_preview_id", "../cream");
        assertTrue(Robolectric.buildActivity(OutfitTryonPreviewActivity.class, bad).setup().get().isFinishing());
    }

    // Try-on from the store: an offered, unowned outfit product goes along as the gift button's product and price text.
    @Test
    public void tryonIntentCarriesOutfitGift() throws Exception {
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, ClientConfigurator.buildWardrobeStoreIntent(app)).setup().get();
        WardrobeProduct outfit = new WardrobeProduct("outfit-garden", "outfit:w014-garden", "w014-garden", "花园漫步", 600, "CNY", true, null, null, "outfit", null, null);
        CheckoutResult offered = new CheckoutResult(List.of(outfit), List.of(), "production", null, null, 0L, Set.of(), null, Map.of(), null);
        Intent gift = PelsaRenUtils.createTryonIntent(store, "w014-garden", false, outfit, offered, "tryon");
        assertEquals("outfit-garden", gift.getStringExtra("gift_product_id"));
        assertEquals("60 暖豆", gift.getStringExtra("gift_price"));
        CheckoutResult owned = new CheckoutResult(List.of(outfit), List.of(), "production", null, null, 0L, Set.of("outfit:w014-garden"), null, Map.of(), null);
        assertNull(PelsaRenUtils.createTryonIntent(store, "w014-garden", false, outfit, owned, "tryon").getStringExtra("gift_product_id"));
    }

    // Try-on of an outfit not owned (试穿 on its store card): its preview lease is served, and the app's own lease check
    // refuses it (the stand-in signs with a key the app doesn't list); the page says the preview failed, as it did on
    // the stand-in's 403 before, so the preview session is asked again for its reason.
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tryonOfUnownedOutfitRefusedByLeaseCheck() throws Exception {
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, ClientConfigurator.buildWardrobeStoreIntent(app)).setup().get();
        View garden = await(store, "花园漫步");
        // The store's session is this user's once its releases are listed (a cached catalog shows before that).
        kotlinx.coroutines.Deferred releases = BuildersKt.async(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(),
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> WardrobeHost.INSTANCE.getSession(app).refreshAsync((kotlin.coroutines.Continuation) c));
        assertTrue(waitFor(releases::isCompleted));
        WardrobeRelease release = ((List<app.pelsaren.Pair<WardrobeRelease, Boolean>>) releases.getCompleted()).get(0).getFirst();
        await((ViewGroup) garden.getParent(), "试穿").performClick();
        Intent tryon = shadowOf(app).getNextStartedActivity();
        OutfitTryonPreviewActivity preview = Robolectric.buildActivity(OutfitTryonPreviewActivity.class, tryon).setup().get();
        await(preview, "预览加载失败");
        kotlinx.coroutines.Deferred lease = BuildersKt.async(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(),
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> preview.previewSession.requestAuthorization(release, (kotlin.coroutines.Continuation) c));
        assertTrue(waitFor(lease::isCompleted));
        assertEquals("Unknown content authorization key", lease.getCompletionExceptionOrNull().getMessage());
    }

    // Try-on: the outfit's detail is fetched and merged into the cached catalog (the store cached it).
    @Test
    public void tryonMergesOutfitDetail() throws Exception {
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, ClientConfigurator.buildWardrobeStoreIntent(app)).setup().get();
        await(store, "花园漫步");
        Intent intent = new Intent(app, OutfitTryonPreviewActivity.class).putExtra("outfit_preview_id", "w014-garden");
        Robolectric.buildActivity(OutfitTryonPreviewActivity.class, intent).setup();
        assertTrue(waitFor(() -> WardrobeCatalogCache.findOutfit("w014-garden").detailed));
    }

    // A claimed reward outfit: its release, listed by the call session's refresh (as the wardrobe refresh does), is owned,
    // so the closet offers to wear it.
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void claimedRewardReleaseInCloset() throws Exception {
        String token = app.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
        // A device has an ANDROID_ID (the wardrobe session's device id); Robolectric's is unset.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        new AffectionApi("https://api.companion.example/").importLegacyScore(100, token);
        CommerceApi api = new CommerceApi(app);
        Session session = api.loadSession(true);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.claimReward(session, "affection-garden", c));
        kotlinx.coroutines.Job refresh = BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(),
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> WardrobeHost.INSTANCE.getSession(app).refreshAsync((kotlin.coroutines.Continuation) c));
        assertTrue(waitFor(refresh::isCompleted));
        Intent closetIntent = new Intent(app, WardrobeActivity.class).putExtra("character_closet", true);
        WardrobeActivity closet = Robolectric.buildActivity(WardrobeActivity.class, closetIntent).setup().get();
        await(closet, "花园漫步").performClick();
        await(closet, "穿上");
    }

    // Equip from the store: the claimed reward outfit is put on from its card; the app asks for its release's lease and
    // refuses it at its own check (the stand-in signs it with a key the app doesn't list): no lease is worn, the store
    // says the change failed.
    @Test
    public void equipRefusedByLeaseCheck() throws Exception {
        String token = app.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        new AffectionApi("https://api.companion.example/").importLegacyScore(100, token);
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, ClientConfigurator.buildWardrobeStoreIntent(app)).setup().get();
        await(store, "花园漫步").performClick();
        await(store, "领取奖励").performClick();
        await(store, "穿上").performClick();
        await(store, "换装失败，请稍后重试");
        assertNull(WardrobeHost.INSTANCE.currentLease(store));
    }

    // A pack the account already prepared for a release (under another entitlement) is reused for a new lease of
    // that release through the session's cache key; a lease of a superseded generation reuses nothing.
    @Test
    public void preparedPackReusedForCurrentCredential() throws Exception {
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        CallSession session = WardrobeHost.INSTANCE.getSession(app);
        WardrobeSession key = session.createCacheKey();
        File prepared = PelsaRenUtils.INSTANCE.leaseFrameFile(app, lease(key, "trial"));
        assertTrue(prepared.mkdirs());
        Files.writeString(new File(prepared, "wardrobe-ready.json").toPath(), "{\"release_sha256\":\"" + "a7".repeat(32) + "\"}");
        Files.writeString(new File(prepared, "installed.properties").toPath(), "pack=core");
        Files.writeString(new File(prepared, "core.pack").toPath(), "frames");
        ActivationState owned = lease(key, "owned");
        prepare(session, owned);
        assertTrue(new File(PelsaRenUtils.INSTANCE.leaseFrameFile(app, owned), "core.pack").isFile());
        ActivationState stale = lease(new WardrobeSession(key.generation + 1, key.userId, key.baseUrl, key.environment), "gift");
        prepare(session, stale);
        assertFalse(new File(PelsaRenUtils.INSTANCE.leaseFrameFile(app, stale), "core.pack").exists());
    }

    private static ActivationState lease(WardrobeSession key, String entitlement) {
        WardrobeRelease release = new WardrobeRelease("xiaonuan-w007", "r7", entitlement, "a7".repeat(32), 1, null, false, "xiaonuan");
        return new ActivationState("lease-token", "{\"packs\":[]}", key, release, 1L, 0L, 0L, 0L, "boot", true, false);
    }

    /** Runs the pack preparation; its native step may fail here, after any reuse. */
    private static void prepare(CallSession session, ActivationState lease) throws InterruptedException {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> WardrobePackPreparerKt.prepareWardrobePack(
                    session.getLookup().packs, lease, () -> true, false, state -> null, (a, b) -> null, (kotlin.coroutines.Continuation) c));
        } catch (RuntimeException ignored) {
        }
    }

    // Vitality detail: the balance against the account's maximum and its band.
    @Test
    public void vitalityDetailShowsBalance() throws Exception {
        VitalityDetailActivity detail = Robolectric.buildActivity(VitalityDetailActivity.class, new Intent(app, VitalityDetailActivity.class)).setup().get();
        await(detail, "活力详情");
        await(detail, "当前活力 100 / 100");
        await(detail, "活力充沛");
        await(detail, "体力补充包");
        await(detail, "¥3");
        await(detail, "去补充活力").performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("wardrobe_vitality_store", false));
    }

    // Vitality sheet and vitality-exhausted sheet; the exhausted sheet leads to check-in or the store.
    @Test
    public void vitalitySheets() throws Exception {
        VitalityDetailActivity host = Robolectric.buildActivity(VitalityDetailActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        VitalityBottomSheet.Companion.show(fm);
        shadowOf(Looper.getMainLooper()).idle();
        VitalityBottomSheet sheet = (VitalityBottomSheet) fm.findFragmentByTag("VitalityBottomSheet");
        await(sheet.getDialog().getWindow().getDecorView(), "当前活力 100 / 100");
        sheet.dismiss();
        for (int guidance : new int[] {R.string.vitality_exhausted_unsigned, R.string.vitality_exhausted_body_registered}) {
            ActivityNavigator.show(fm, guidance);
            shadowOf(Looper.getMainLooper()).idle();
            VitalityExhaustedBottomSheet exhausted = (VitalityExhaustedBottomSheet) fm.findFragmentByTag("VitalityExhaustedBottomSheet");
            View root = exhausted.getDialog().getWindow().getDecorView();
            await(root, "活力用完了");
            await(root, guidance == R.string.vitality_exhausted_unsigned ? "去签到" : "补充活力").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (guidance == R.string.vitality_exhausted_unsigned) {
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(next.getBooleanExtra("open_daily_check_in", false));
            } else {
                assertTrue(next.getBooleanExtra("wardrobe_vitality_store", false));
            }
            assertNull(fm.findFragmentByTag("VitalityExhaustedBottomSheet"));
        }
    }

    // Wardrobe entry capsule sizes itself by its first child; the shimmer runs only while its window is shown.
    @Test
    public void entryCapsuleAndShimmer() throws Exception {
        VitalityDetailActivity main = Robolectric.buildActivity(VitalityDetailActivity.class).setup().get();
        WardrobeEntryCapsule capsule = new WardrobeEntryCapsule(main, null);
        capsule.setPadding(8, 8, 8, 8);
        capsule.addView(new View(main), new FrameLayout.LayoutParams(80, 32));
        WardrobeEntryShimmer shimmer = new WardrobeEntryShimmer(main, null);
        capsule.addView(shimmer);
        capsule.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(96, capsule.getMeasuredWidth());
        assertEquals(48, capsule.getMeasuredHeight());
        assertEquals(80, shimmer.getMeasuredWidth());
        assertEquals(32, shimmer.getMeasuredHeight());
        ((FrameLayout) main.findViewById(android.R.id.content)).addView(capsule);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shimmer.isAttachedToWindow());
        assertEquals(shimmer.getWindowVisibility() == View.VISIBLE, shimmer.shimmerAnimator != null);
        capsule.setVisibility(View.GONE);
        assertNull(shimmer.shimmerAnimator);
        assertEquals(1.0f, shimmer.progress, 0f);
    }
}

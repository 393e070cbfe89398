/*
 * Exercises the application start and several app jobs under Robolectric against the test backend.
 * Helper await runs a Kotlin suspend block as a future on the main dispatcher and pumps the main
 * looper until it completes. Helper waitFor polls a condition the same way, and events and logged
 * read analytics JSON lines from a log tag. Most tests change shared preferences and call
 * PelsaRenApp.onCreate again to see how start reacts. The rest drive activities, coroutine jobs,
 * intent builders, the announcement parser and the payment flow, checking prefs, logs, files and
 * thrown exceptions.
 */
package com.lorlenix.pelsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.pelsaren.ActivityNavigator;
import app.pelsaren.AnnouncementParser;
import app.pelsaren.CallSession;
import app.pelsaren.ConfigLoader;
import app.pelsaren.EntryPoint;
import app.pelsaren.GuidanceStore;
import app.pelsaren.PromoContent;
import app.pelsaren.PromoFeed;
import app.pelsaren.VoiceTuning;
import app.pelsaren.WardrobeHost;
import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;
import app.pelsaren.PaymentSession;
import app.pelsaren.WardrobeProduct;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;
import gm.AppInitializer;
import gm.BasicOutfitPrepareJob;
import gm.ClientConfigurator;
import gm.PrefetchCompanionJob;
import gm.SessionDispatchJob;
import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.future.FutureKt;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import app.pelsaren.CrashLog;
import app.pelsaren.CrashReportHandler;
import app.pelsaren.CrashReporter;
import app.pelsaren.OfflineCoreInstaller;
import app.pelsaren.PelsaRenCore;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.SplashActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    @Before
    public void backEndStarted() throws Exception {
        TestBackend.start();
    }

    /**
     * The block is cast to a raw Function2 to fit FutureKt.future's parameter type.
     */
    @SuppressWarnings("unchecked")
    static Object await(Function2<Object, Object, Object> block) throws Exception {
        // The coroutine runs in GlobalScope on the Main dispatcher, which Robolectric backs with
        // the main looper. It only makes progress while waitFor idles that looper, and it receives
        // (scope, continuation) as its two arguments.
        CompletableFuture<Object> future = FutureKt.future(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) block);
        waitFor(future::isDone);
        // A failure inside the block comes out of get() wrapped in ExecutionException, which the
        // payment test unwraps.
        return future.get();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of idling the main looper plus a 50 ms sleep, about 10 s. The final
        // assert makes a timeout fail the test.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    static List<String> events() {
        List<String> out = new ArrayList<>();
        // ShadowLog captures android.util.Log calls; each message under this tag is one analytics
        // event.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PelsaRenAnalytics")) out.add(item.msg);
        return out;
    }

    static boolean logged(List<String> events, String name) {
        // Matching the quoted fragment "event":"name" means app_open matches {"event":"app_open"}
        // but not a longer name such as "app_open_later".
        for (String e : events) if (e.contains("\"event\":\"" + name + "\"")) return true;
        return false;
    }

    // Job: the application start records first-open and app-open, installs the crash handler, preloads config, listen tuning and screen-share guidance.
    @Test
    public void startRecordsOpensAndLoadsConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application's onCreate already ran when Robolectric created the app, so these events
        // exist before the test does anything.
        assertTrue(logged(events(), "app_first_open"));
        assertTrue(logged(events(), "app_open"));
        assertTrue(app.getSharedPreferences("acquisition_analytics", 0).getBoolean("first_open_sent", false));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler);
        SharedPreferences listen = app.getSharedPreferences("voice_listen_tuning", 0);
        // Voice timing is fetched in the background, so the test waits until both values, 800 and
        // 1500, are stored.
        waitFor(() -> listen.getLong("endpoint_silence_ms", 0) == 800 && listen.getLong("continuation_window_ms", 0) == 1500);
        waitFor(() -> ConfigLoader.shared.isLoaded(app));
        waitFor(() -> app.getSharedPreferences("screen_share_guidance_production", 0).getLong("fetched_at", 0) > 0);
        String guidance = app.getSharedPreferences("screen_share_guidance_production", 0).getString("json", "{}");
        // The id in the stored guidance JSON must equal the in-memory GuidanceStore.current, so
        // the saved copy and the loaded one agree.
        assertEquals(new JSONObject(guidance).getString("id"), GuidanceStore.current.id);
        ShadowLog.clear();
        ((PelsaRenApp) app).onCreate();
        // After the logs are cleared and onCreate runs again, first_open_sent is already true, so
        // only app_open is logged.
        assertFalse(logged(events(), "app_first_open"));
        assertTrue(logged(events(), "app_open"));
    }

    // Job: crash log rotation at start, then the crash handler saves, uploads and hands on a crash.
    @Test
    public void crashLogRotatesAndHandlerReportsCrash() throws Exception {
        PelsaRenApp app = (PelsaRenApp) RuntimeEnvironment.getApplication();
        File current = CrashLog.resolveLogFile(app.getFilesDir(), "crash_log_tail.current");
        File previous = CrashLog.resolveLogFile(app.getFilesDir(), "crash_log_tail.previous");
        Files.write(current.toPath(), "last session line".getBytes(StandardCharsets.UTF_8));
        CrashLog.enabled.set(false);
        app.onCreate();
        // At start, the current tail's text moves to the previous file, and the new current log
        // begins with the crash reporter's init line.
        assertEquals("last session line", new String(Files.readAllBytes(previous.toPath()), StandardCharsets.UTF_8));
        assertTrue(new String(Files.readAllBytes(current.toPath()), StandardCharsets.UTF_8).contains("crash_reporter_init"));

        List<Throwable> handed = new ArrayList<>();
        // Replacing the previous handler captures the hand-on instead of letting the default
        // handler end the test.
        CrashReporter.previousHandler = (t, e) -> handed.add(e);
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, handed.size());
        assertTrue(app.getSharedPreferences("rate_prompt", 0).getLong("last_crash_at", 0) > 0);
        File[] pending = new File(app.getFilesDir(), "crash_pending_production").listFiles();
        // No report file stays in the pending directory once the crash is handled; an absent
        // directory counts as empty.
        assertEquals(0, pending == null ? 0 : pending.length);
    }

    // Job: the ASR start thresholds migrate from the old 2 windows / 0.45 to 1 / 0.3; stored listen timing applies only when complete.
    @Test
    public void asrTuningMigratesOnlyOldDefaults() {
        PelsaRenApp app = (PelsaRenApp) RuntimeEnvironment.getApplication();
        SharedPreferences asr = app.getSharedPreferences("asr_tuning", 0);
        // The exact old pair (2, 0.45) is rewritten to (1, 0.3).
        asr.edit().putInt("silero_start_min_speech_windows", 2).putFloat("silero_start_min_speech_ratio", 0.45f).commit();
        app.onCreate();
        assertEquals(1, asr.getInt("silero_start_min_speech_windows", 0));
        assertEquals(0.3f, asr.getFloat("silero_start_min_speech_ratio", 0f), 0.0001f);
        // Windows 3 with ratio 0.45 is not the old pair, so the start leaves 3 alone.
        asr.edit().putInt("silero_start_min_speech_windows", 3).putFloat("silero_start_min_speech_ratio", 0.45f).commit();
        app.onCreate();
        assertEquals(3, asr.getInt("silero_start_min_speech_windows", 0));
        SharedPreferences listen = app.getSharedPreferences("voice_listen_tuning", 0);
        // Holding the tuning lock keeps the voice-config refresh thread from overwriting the stored timing.
        synchronized (VoiceTuning.class) {
            VoiceTuning.silenceMs = 1;
            // With only endpoint_silence_ms stored the timing is incomplete, so VoiceTuning keeps
            // its 1.
            listen.edit().clear().putLong("endpoint_silence_ms", 400).commit();
            app.onCreate();
            assertEquals(1, VoiceTuning.silenceMs);
            // Adding continuation_window_ms completes the pair, and the next start applies both:
            // 400 and 500.
            listen.edit().putLong("continuation_window_ms", 500).commit();
            app.onCreate();
            assertEquals(400, VoiceTuning.silenceMs);
            assertEquals(500, VoiceTuning.continuationMs);
        }
    }

    // Job: after privacy consent the start prewarms the device identity and tries the offline core.
    @Test
    public void consentStartsIdentityPrewarm() throws Exception {
        PelsaRenApp app = (PelsaRenApp) RuntimeEnvironment.getApplication();
        // The flag is cleared first so the wait below sees the prewarm started by this onCreate.
        PelsaRenCore.deviceIdentityReady = false;
        // privacy_policy_version 3 counts as consent; the payment test shows version 2 does not.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
        app.onCreate();
        waitFor(() -> PelsaRenCore.deviceIdentityReady);
        assertNotNull(PelsaRenCore.deviceHash);
        // Without an embedded core the prewarm flag stays false, yet prepareCore still returns
        // true.
        assertFalse(OfflineCoreInstaller.hasEmbeddedCore(app));
        assertFalse(OfflineCoreInstaller.prewarmStarted.get());
        assertTrue(OfflineCoreInstaller.instance.prepareCore(app));
    }

    // Job: the splash goes on to MainActivity; a duplicate launcher start in a running task just finishes.
    @Test
    public void splashGoesToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> duplicate = Robolectric.buildActivity(SplashActivity.class, launch);
        // Not being the task root marks a duplicate launch into a running task: the splash must
        // finish and start nothing.
        shadowOf(duplicate.get()).setIsTaskRoot(false);
        duplicate.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(duplicate.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Up to 200 rounds, each advancing the looper 100 ms (20 s of looper time) to get past the
        // splash delay.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(logged(events(), "splash_completed"));
    }

    // Job: gm.SessionDispatchJob saves the adventure chat draft (kind 0) only for "draft".
    @Test
    public void sessionDispatchJobSavesAdventureDraft() throws Exception {
        TestSession.registered(RuntimeEnvironment.getApplication());
        AdventureActivity activity = Robolectric.buildActivity(AdventureActivity.class).setup().get();
        activity.draftText = "typed before";
        JSONObject state = new JSONObject();
        // Key "other" leaves the state untouched; only "draft" writes it.
        await((scope, cont) -> new SessionDispatchJob(0, activity).applyTriple("other", state, (kotlin.coroutines.Continuation) cont));
        assertFalse(state.has("draft"));
        await((scope, cont) -> new SessionDispatchJob(0, activity).applyTriple("draft", state, (kotlin.coroutines.Continuation) cont));
        // With a view binding the draft is read from the chat input; without one it is the
        // draftText field.
        String expected = activity.getBinding() != null ? activity.getBinding().chatInput.getText().toString() : "typed before";
        assertEquals(expected, state.getString("draft"));
    }

    // Job: gm.BasicOutfitPrepareJob and gm.PrefetchCompanionJob on the signed-in wardrobe session.
    @Test
    public void wardrobeStartJobsRunOnTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
        TestSession.registered(app);
        CallSession session = WardrobeHost.INSTANCE.getSession(app);
        String account = WardrobeHost.INSTANCE.getAccountKey(app);
        assertNotNull(account);
        // The switch message is cleared first, so an empty message afterwards shows the prepare
        // job for "cream" set none.
        WardrobeHost.INSTANCE.setSwitchMessage("");
        await((scope, cont) -> new BasicOutfitPrepareJob("cream", session, app, account, WardrobeHost.INSTANCE.getGeneration()).run((kotlin.coroutines.Continuation) cont));
        assertEquals("", WardrobeHost.INSTANCE.getSwitchMessage());
        // The prefetch job returns false on the signed-in test session.
        assertEquals(Boolean.FALSE, await((scope, cont) -> new PrefetchCompanionJob(session).run((kotlin.coroutines.Continuation) cont)));
    }

    // Job: gm.ClientConfigurator builds the wardrobe intents and consumes a pending home action once.
    @Test
    public void clientConfiguratorIntentsAndPendingAction() {
        Application app = RuntimeEnvironment.getApplication();
        Intent store = ClientConfigurator.buildVitalityStoreIntent(app);
        assertEquals(WardrobeActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(store.getBooleanExtra("wardrobe_open_store", false) && store.getBooleanExtra("wardrobe_vitality_store", false));
        assertEquals("cream", ClientConfigurator.buildWardrobeDetailIntent(app, "cream").getStringExtra("wardrobe_detail_outfit"));
        try {
            // A path-like id such as "../x" must be refused with IllegalArgumentException.
            ClientConfigurator.buildWardrobeDetailIntent(app, "../x");
            throw new AssertionError("bad outfit id accepted");
        } catch (IllegalArgumentException expected) {
        }
        EntryPoint[] points = EntryPoint.values();
        SharedPreferences pending = app.getSharedPreferences("pelsaren_pending_home_action", 0);
        pending.edit().putString("action", points[0].name()).putLong("set_at_ms", System.currentTimeMillis()).commit();
        // A pending action for one entry point is not consumed by another; this is checked only
        // when more than one exists.
        if (points.length > 1) assertFalse(ClientConfigurator.consumePendingAction(app, points[1]));
        assertTrue(ClientConfigurator.consumePendingAction(app, points[0]));
        // A second call for the same point returns false because the first call consumed it.
        assertFalse(ClientConfigurator.consumePendingAction(app, points[0]));
        // An action set 700 000 ms (11 min 40 s) ago is not consumed.
        pending.edit().putString("action", points[0].name()).putLong("set_at_ms", System.currentTimeMillis() - 700_000L).commit();
        assertFalse(ClientConfigurator.consumePendingAction(app, points[0]));
    }

    // Job: announcements: the feed is fetched and parsed; bad documents are refused; only an unshown first campaign is offered.
    @Test
    public void announcementsFetchParseAndPick() throws Exception {
        // Loads from the backend; its first campaign must be the one the backend serves.
        assertEquals("standin-membership", PromoFeed.load("https://api.service.example").get(0).id);
        // 64 lowercase hex characters, the shape the parser requires in the image file name.
        String HEX = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        String one = "{\"id\":\"spring-1\",\"outfit_id\":\"cream\",\"title\":\"T\",\"label\":\"L\",\"image_url\":\"https://assets.example/assets/download/wardrobe-preview/" + HEX + ".png\"}";
        String two = "{\"id\":\"vip-1\",\"destination\":\"membership\",\"title\":\"V\",\"label\":\"M\",\"image_url\":\"https://assets.example/assets/download/wardrobe-preview/" + HEX + ".webp\"}";
        List<PromoContent> promos = AnnouncementParser.parseCampaigns("{\"schema_version\":1,\"campaigns\":[" + one + "," + two + "]}");
        // An outfit_id becomes productId, while a membership destination leaves productId null.
        assertEquals("cream", promos.get(0).productId);
        assertEquals(null, promos.get(1).productId);
        assertEquals("spring-1", PromoFeed.pick(promos, Collections.emptySet()).id);
        // With spring-1 already shown the result is null, even though vip-1 has not been shown.
        assertNull(PromoFeed.pick(promos, Collections.singleton("spring-1")));
        // The documents are refused in turn for schema version 2, a duplicated campaign, an image
        // host other than assets.example, and a destination other than membership.
        String[] refused = {
                "{\"schema_version\":2,\"campaigns\":[]}",
                "{\"schema_version\":1,\"campaigns\":[" + one + "," + one + "]}",
                "{\"schema_version\":1,\"campaigns\":[" + one.replace("assets.example", "cdn.example") + "]}",
                "{\"schema_version\":1,\"campaigns\":[" + two.replace("membership", "shop") + "]}"};
        for (String doc : refused) {
            try {
                AnnouncementParser.parseCampaigns(doc);
                throw new AssertionError("accepted: " + doc);
            } catch (IllegalArgumentException | IllegalStateException expected) {
            }
        }
    }

    // Job: the base activities apply the font preset; the bottom sheet base styles its sheet.
    @Test
    public void baseActivitiesApplyFontPresetAndSheetStyles() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putString("font_preset", "LARGE").commit();
        Intent intent = new Intent(app, LegalWebActivity.class).putExtra("url", "https://site-a.example/agreement").putExtra("title", "t");
        ActivityController<LegalWebActivity> controller = Robolectric.buildActivity(LegalWebActivity.class, intent).setup();
        LegalWebActivity activity = controller.get();
        // The LARGE preset scales fonts by 1.3.
        assertEquals(1.3f, activity.getResources().getConfiguration().fontScale, 0.001f);
        ActivityNavigator.showLoginSheet(activity.getSupportFragmentManager(), "test", false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // showLoginSheet adds the sheet under the tag LoginBottomSheet.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("LoginBottomSheet");
        assertTrue(sheet instanceof PelsaRenBottomSheetDialogFragment);
        assertNotNull(((PelsaRenBottomSheetDialogFragment) sheet).edgeToEdgeHelper);
        assertEquals(R.style.Theme_PelsaRen_BottomSheetDialog, ((PelsaRenBottomSheetDialogFragment) sheet).getTheme());
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putString("font_preset", "NORMAL").commit();
        // After the preset goes back to NORMAL, resume notices the change and the activity ends up
        // destroyed, as happens when an activity is recreated.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
    }

    // Job: gm.AppInitializer runs a payment only for checked ids after consent; the payments stand-in refuses it.
    @Test
    public void appInitializerPaymentChecksAndRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        WardrobeOrdersActivity activity = Robolectric.buildActivity(WardrobeOrdersActivity.class).setup().get();
        WardrobeProduct product = new WardrobeProduct("outfit-cream", "outfit:cream", "cream", "奶油", 1990, "CNY", true, null, null, "outfit", null, null);
        String id = java.util.UUID.randomUUID().toString();
        List<String> steps = new ArrayList<>();
        // The cases are an invalid id with version 2, a valid UUID without consent (version 2),
        // and a valid UUID with consent (version 3).
        String[][] cases = {{"not-a-uuid", "2"}, {id, "2"}, {id, "3"}};
        List<Throwable> failures = new ArrayList<>();
        for (String[] c : cases) {
            app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", Integer.parseInt(c[1])).commit();
            try {
                await((scope, cont) -> AppInitializer.INSTANCE.runPayment(activity, c[0], PaymentSession.WECHAT, java.util.UUID.randomUUID().toString(),
                        null, false, null, product, null, (step, detail) -> { steps.add((String) step); return kotlin.Unit.INSTANCE; }, (kotlin.coroutines.Continuation) cont));
                // null in the list marks a run that completed without throwing.
                failures.add(null);
            } catch (java.util.concurrent.ExecutionException e) {
                failures.add(e.getCause());
            }
        }
        // The invalid id fails first with IllegalArgumentException, and the missing consent fails
        // with IllegalStateException. Only the consented run reaches the prepare_payment step, and
        // it then fails with PurchaseException; hence exactly one step is recorded.
        assertTrue(failures.get(0) instanceof IllegalArgumentException);
        assertTrue(failures.get(1) instanceof IllegalStateException);
        assertTrue(failures.get(2) instanceof app.pelsaren.PurchaseException);
        assertEquals(List.of("prepare_payment"), steps);
    }
}

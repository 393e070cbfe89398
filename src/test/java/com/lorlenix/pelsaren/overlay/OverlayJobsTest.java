/*
 * Robolectric tests that drive the companion overlay, game tracking, the hot games page,
 * screen-capture consent, the frame-ocean fallbacks and the offline core installer through the
 * real app classes. A test back end is started once per class. Before each test a launchable game
 * activity is registered and policy version 3 is stored. Robolectric does not run queued services
 * by itself, so tests take the Intent the app queued with getNextStartedService and feed it to a
 * ServiceController, raising the start id each time. Timing is driven by advancing the main looper
 * clock, with short real sleeps where background threads must make progress.
 */
package com.lorlenix.pelsaren.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.frameocean.NativeFrameOceanResources;
import com.lorlenix.pelsaren.game.vision.CaptureForegroundService;
import com.lorlenix.pelsaren.game.vision.ProjectionConsentActivity;
import com.lorlenix.pelsaren.runtime.OfflineCoreInstaller;
import com.lorlenix.pelsaren.runtime.P1;
import com.lorlenix.pelsaren.runtime.P4;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;
import com.lorlenix.pelsaren.ui.permissions.ScreenCaptureGuideDialog;
import com.lorlenix.pelsaren.ui.home.CompanionVolumeHelpBottomSheet;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import app.pelsaren.CallState;
import app.pelsaren.CompanionVolume;
import app.pelsaren.GameSessionTracker;
import app.pelsaren.OverlayController;
import app.pelsaren.PelsaRenCore;

@RunWith(RobolectricTestRunner.class)
public class OverlayJobsTest {
    /**
     * The Robolectric application that every test writes its prefs, permissions and package
     * entries into.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backEnd() throws Exception {
        // TestBackend.start runs once before any test in the class, ahead of the per-test setup
        // below.
        TestBackend.start();
    }

    @Before
    public void consent() throws Exception {
        // Registers the game package with a launcher filter so it counts as a launchable app;
        // companionStartsFromHome then puts it in front through a usage event.
        ComponentName game = new ComponentName("com.tencent.tmgp.sgame", "com.tencent.tmgp.sgame.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        // PushJobsTest shows that version 2 keeps push from registering while version 3 lets it,
        // so 3 is the accepted policy version. commit writes synchronously, so the value is in
        // place before any activity starts.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
    }

    /**
     * Polls a condition up to 100 times. Each round runs 100 ms of main-looper time and sleeps 50
     * ms of real time so worker threads can post back, which gives a worst case of about 10 s of
     * looper time and 5 s of wall time. It returns the last check instead of asserting, so callers
     * assert themselves.
     */
    static boolean waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /**
     * Runs every main-looper task due within the next 2 s of simulated time, which covers the
     * posted UI work between steps.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // companion overlay: the home page's companion button starts the service, which shows the companion over the game in front
    @Test
    public void companionStartsFromHome() throws Exception {
        // Signs in and grants overlay and microphone permission before the companion button is
        // pressed.
        TestSession.registered(app);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(UsageStatsManager.class));
        // A resume event 1 s ago makes the game package the most recent foreground app, and the
        // service later records it as pendingGamePackage.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.tencent.tmgp.sgame")
                .setTimeStamp(now - 1000).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        idle();
        activity.findViewById(R.id.btnCompanionToggle).performClick();
        // The wait's result is not checked here; the assertNotNull below fails if no service start
        // was queued in time.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        assertEquals("com.lorlenix.pelsaren.overlay.START", start.getAction());
        // The queued START intent is delivered by hand as start id 1; later commands reuse this
        // controller with ids 2 to 5.
        ServiceController<CompanionOverlayService> controller = Robolectric.buildService(CompanionOverlayService.class, start).create().startCommand(0, 1);
        CompanionOverlayService service = controller.get();
        idle();
        assertTrue(OverlayController.overlayVisible);
        assertEquals("com.tencent.tmgp.sgame", service.pendingGamePackage);
        // The voice session must have connected by the time the start has settled.
        assertTrue(service.voiceSession.awaitConnected());
        // After a pause and resume the toggle must still show checked while the service runs.
        screen.pause().resume();
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.btnCompanionToggle)).isChecked());
        // Muting from the panel button and unmuting through the TOGGLE_MICROPHONE action flip the
        // same state: muted stops capture recording, and unmuted starts it again.
        service.binding.btnPanelMic.performClick();
        assertTrue(service.micMuted);
        assertFalse(service.captureController.capture.isRecording());
        controller.withIntent(new Intent("com.lorlenix.pelsaren.overlay.TOGGLE_MICROPHONE")).startCommand(0, 2);
        assertFalse(service.micMuted);
        assertTrue(service.captureController.capture.isRecording());
        controller.withIntent(new Intent("com.lorlenix.pelsaren.overlay.HIDE_OVERLAY")).startCommand(0, 3);
        assertFalse(OverlayController.overlayVisible);
        controller.withIntent(new Intent("com.lorlenix.pelsaren.overlay.SHOW_OVERLAY")).startCommand(0, 4);
        assertTrue(OverlayController.overlayVisible);
        // STOP makes the service stop itself. destroy must then close the voice socket and clear
        // both static OverlayController flags.
        controller.withIntent(new Intent("com.lorlenix.pelsaren.overlay.STOP")).startCommand(0, 5);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertNull(service.voiceSession.socket);
        assertFalse(OverlayController.overlayVisible);
        assertFalse(OverlayController.running);
        // Because destroy cleared the static flags, a second click queues a fresh START instead of
        // treating the companion as still running.
        activity.findViewById(R.id.btnCompanionToggle).performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        assertEquals("com.lorlenix.pelsaren.overlay.START", shadowOf(app).getNextStartedService().getAction());
    }

    // game tracker: with no game held, the app behind an ordinary app in front enters only when it is a launchable user app
    // (its own "cls:" profile), not as a synthesized "marked:" game
    @Test
    public void gameTrackerEntersAppBehindOnlyWhenEligible() throws Exception {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(UsageStatsManager.class));
        // Notes resumed 2 s ago and the browser 1 s ago, so the browser is in front and notes is
        // the app just behind it.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.notes")
                .setTimeStamp(now - 2000).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.browser")
                .setTimeStamp(now - 1000).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        // With neither app launchable, no game is picked: the ordinary app in front does not
        // qualify, and the app behind is not turned into a marked: game.
        GameSessionTracker tracker = new GameSessionTracker(app);
        tracker.refreshForeground();
        assertNull(tracker.getCurrentGame());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Giving notes a launcher entry makes the app behind eligible, so it becomes the current
        // game under its own cls: id while the browser stays in front.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
        tracker.refreshForeground();
        assertEquals("cls:com.example.notes", tracker.getCurrentGame().id);
    }

    // companion start: a start that gets no answer ends at its 15 s deadline, and the button starts the companion again
    @Test
    public void companionStartEndsAtDeadline() throws Exception {
        // Unlike the first test, no foreground game is set up and nothing delivers the queued
        // START to a service, so the start is never answered.
        TestSession.registered(app);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        idle();
        View button = activity.findViewById(R.id.btnCompanionToggle);
        button.performClick();
        // Advancing 16 s runs 1 s past the 15 s start deadline, after which the toggle must be
        // unchecked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(((android.widget.Checkable) button).isChecked());
        // Drains every service start queued so far, so the peek below sees only the start from the
        // second click.
        while (shadowOf(app).getNextStartedService() != null) { }
        button.performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        assertEquals("com.lorlenix.pelsaren.overlay.START", shadowOf(app).getNextStartedService().getAction());
    }

    // hot mobile games page: opened from the home page, lists the catalog and filters by search, word by word (not
    // letter by letter: "ys" finds nothing)
    @Test
    public void hotGamesPageSearches() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // See-all on the recent games row opens the hot games fragment in the main container.
        activity.findViewById(R.id.tvRecentGamesSeeAll).performClick();
        idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(page instanceof HotMobileGamesFragment);
        HotMobileGamesFragment games = (HotMobileGamesFragment) page;
        // With an empty query one row shows, so each later count of 1 means that entry matched.
        assertEquals(1, games.binding.hotMobileGamesList.getChildCount());
        // The Chinese name, a short Latin query and a longer one each find the entry, while an
        // unrelated string finds none. Each setText is followed by idle so that any posted
        // filtering runs before the rows are counted.
        games.binding.etGameSearch.setText("王者");
        idle();
        assertEquals(1, games.binding.hotMobileGamesList.getChildCount());
        games.binding.etGameSearch.setText("wzry");
        idle();
        assertEquals(1, games.binding.hotMobileGamesList.getChildCount());
        games.binding.etGameSearch.setText("wangzhe");
        idle();
        assertEquals(1, games.binding.hotMobileGamesList.getChildCount());
        games.binding.etGameSearch.setText("qqqq");
        idle();
        assertEquals(0, games.binding.hotMobileGamesList.getChildCount());
        // Two space-separated words still match the entry.
        games.binding.etGameSearch.setText("王者 moba");
        idle();
        assertEquals(1, games.binding.hotMobileGamesList.getChildCount());
        // Two letters that do not form a whole word match nothing, and the empty-state text
        // becomes visible.
        games.binding.etGameSearch.setText("ys");
        idle();
        assertEquals(0, games.binding.hotMobileGamesList.getChildCount());
        assertEquals(View.VISIBLE, games.binding.tvHotMobileGamesEmpty.getVisibility());
        // The clear button restores the full list.
        games.binding.btnClearGameSearch.performClick();
        idle();
        assertEquals(1, games.binding.hotMobileGamesList.getChildCount());
        // Tapping a game opens the screen-capture guide dialog, found by its fragment tag.
        games.binding.hotMobileGamesList.getChildAt(0).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ScreenCaptureGuide"));
    }

    // companion overlay: a line sent to the overlay is spoken through TTS (talking, then idle when it ends; a line over 80 characters is refused aloud); the bubble expands and collapses, and opened while it speaks it keeps
    // speaking with the stop button on
    @Test
    public void overlaySpeaksAndExpands() throws Exception {
        TestSession.registered(app);
        ShadowSettings.setCanDrawOverlays(true);
        // Sums the bytes written to any AudioTrack, which shows that the spoken audio actually
        // reached playback.
        AtomicLong played = new AtomicLong();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        ServiceController<CompanionOverlayService> controller = Robolectric.buildService(CompanionOverlayService.class).create();
        CompanionOverlayService service = controller.get();
        // playText is called after the service is created and queues a start Intent, which the
        // next line delivers as start id 1.
        OverlayController.playText("今天也要加油哦", null, 0, false);
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // The state is TALKING right after the command. Audio must then flow, and the state must
        // return to IDLE once the line ends.
        assertEquals(CallState.TALKING, service.chatState);
        assertTrue(waitFor(() -> played.get() > 0));
        assertTrue(waitFor(() -> service.chatState == CallState.IDLE));
        StringBuilder longLine = new StringBuilder();
        // 81 characters is one over the 80-character limit, so the command is refused with a toast
        // and the state stays IDLE.
        for (int i = 0; i < 81; i++) longLine.append('话');
        controller.withIntent(new Intent("com.lorlenix.pelsaren.overlay.PLAY_TEXT").putExtra("text", longLine.toString())).startCommand(0, 2);
        assertEquals("话术不能超过 80 字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(CallState.IDLE, service.chatState);
        controller.withIntent(new Intent("com.lorlenix.pelsaren.overlay.SHOW_OVERLAY")).startCommand(0, 3);
        // A bubble click expands the left panel and enters EXPANDED. The stop button ends speech,
        // and a second click collapses the panel back to IDLE.
        service.binding.bubbleRoot.performClick();
        idle();
        assertEquals(View.VISIBLE, service.binding.expandedPanelLeft.getVisibility());
        assertEquals(CallState.EXPANDED, service.chatState);
        service.binding.btnPanelStop.performClick();
        assertFalse(service.speaking);
        service.binding.bubbleRoot.performClick();
        idle();
        assertEquals(View.GONE, service.binding.expandedPanelLeft.getVisibility());
        assertEquals(CallState.IDLE, service.chatState);
        // A third click followed by 9 s of looper time with no input leaves the panel hidden.
        service.binding.bubbleRoot.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.GONE, service.binding.expandedPanelLeft.getVisibility());
        // Opening the bubble while a new line plays must not interrupt it: speech and playback
        // continue, and the stop button stays enabled.
        controller.withIntent(new Intent("com.lorlenix.pelsaren.overlay.PLAY_TEXT").putExtra("text", "今天也要加油哦")).startCommand(0, 4);
        service.binding.bubbleRoot.performClick();
        assertTrue(service.speaking && OverlayController.isPlaying && service.binding.btnPanelStop.isEnabled());
        controller.destroy();
    }

    // companion volume: the overlay's volume slider sets the companion level and the stream volume; the help sheet closes
    @Test
    public void companionVolumeFromOverlay() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<CompanionOverlayService> controller = Robolectric.buildService(CompanionOverlayService.class,
                new Intent("com.lorlenix.pelsaren.overlay.SHOW_OVERLAY")).create().startCommand(0, 1);
        CompanionOverlayService service = controller.get();
        SeekBar slider = service.binding.volumeSeekBar;
        // The slider listener is called as a user change to progress 40. That gives level 0.4, the
        // label 40%, the stored pref, and a stream volume of round(max*0.4); for example, a
        // maximum of 15 gives 6.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 40, true);
        assertEquals(0.4f, CompanionVolume.getLevel(app), 0.001f);
        assertEquals("40%", service.binding.btnPanelVolumeLabel.getText().toString());
        AudioManager audio = app.getSystemService(AudioManager.class);
        int stream = CompanionVolume.streamType;
        assertEquals(Math.round(audio.getStreamMaxVolume(stream) * 0.4f), audio.getStreamVolume(stream));
        assertEquals(0.4f, app.getSharedPreferences("pelsaren_prefs", 0).getFloat("companion_volume_level", 1f), 0.001f);
        // The reverse path: with the stream set to its maximum, a volume-changed broadcast fed
        // straight to the receiver raises the companion level to 1.
        audio.setStreamVolume(stream, audio.getStreamMaxVolume(stream), 0);
        CompanionVolume.volumeReceiver.onReceive(app, new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", stream));
        idle();
        assertEquals(1f, CompanionVolume.getLevel(app), 0.001f);
        controller.destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The help sheet is shown over a fresh MainActivity, and its dismiss button must remove
        // the fragment, not only hide it.
        CompanionVolumeHelpBottomSheet sheet = new CompanionVolumeHelpBottomSheet();
        sheet.show(activity.getSupportFragmentManager(), "volume_help");
        idle();
        assertTrue(sheet.getDialog().isShowing());
        sheet.binding.btnVolumeHelpDismiss.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("volume_help"));
    }

    // game vision: the home screen-share entry opens the capture consent; the guide leads to the system prompt
    @Test
    public void screenShareAsksConsent() throws Exception {
        TestSession.registered(app);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The screen-capture row opens the guide. Its Continue button starts
        // ProjectionConsentActivity carrying the core's current request token.
        activity.findViewById(R.id.rowScreenCapture).performClick();
        idle();
        ScreenCaptureGuideDialog guide = (ScreenCaptureGuideDialog) activity.getSupportFragmentManager().findFragmentByTag("ScreenCaptureGuide");
        guide.getDialog().findViewById(R.id.btnContinue).performClick();
        idle();
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProjectionConsentActivity.class.getName(), consent.getComponent().getClassName());
        assertEquals(PelsaRenCore.requestToken, consent.getIntExtra("request_token", 0));
        // The consent activity shows the guide again, and its Continue button launches the system
        // capture prompt for a result.
        ProjectionConsentActivity screen = Robolectric.buildActivity(ProjectionConsentActivity.class, consent).setup().get();
        idle();
        guide = (ScreenCaptureGuideDialog) screen.getSupportFragmentManager().findFragmentByTag("ScreenCaptureGuide");
        guide.getDialog().findViewById(R.id.btnContinue).performClick();
        idle();
        Intent prompt = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent(), prompt.getComponent());
        // An OK result with an empty Intent finishes the activity and starts the capture service.
        // That data holds no projection, so the service run records no_projection and clears the
        // pending flag.
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(screen.isFinishing());
        Intent capture = shadowOf(app).getNextStartedService();
        assertEquals(CaptureForegroundService.class.getName(), capture.getComponent().getClassName());
        Robolectric.buildService(CaptureForegroundService.class, capture).create().startCommand(0, 1).destroy();
        assertEquals("no_projection", PelsaRenCore.captureOutcome);
        assertFalse(PelsaRenCore.capturePending);
    }

    // frame-ocean player: without its native library each part takes its fallback; the Java side of its callbacks fetches over HTTPS
    @Test
    public void frameOceanFallsBackWithoutNative() throws Exception {
        // With P1.available false, each native part reports unavailable and the engine returns its
        // fallbacks: configureClock fails, poll gives -1 and the stats array has 5 entries.
        assertFalse(P1.available);
        assertFalse(NativeFrameOceanResources.INSTANCE.ensureInitialized(app));
        assertFalse(NativeFrameOceanResources.INSTANCE.isAvailable());
        NativeFrameOceanEngine engine = new NativeFrameOceanEngine();
        assertFalse(engine.configureClock(30));
        assertEquals(-1, engine.poll());
        assertEquals(5, engine.snapshotStats().length);
        String token = TestSession.registered(app).token;
        // The HTTP helpers return string arrays. A failed fetch gives a null body in slot 0 and an
        // HTTP 4xx status in slot 1; the JSON post gives its status text in slot 1 and the bare
        // code in slot 2.
        String[] catalog = P4.httpFetchToString("https://backend.example/api/frame-ocean/catalog/xiaonuan");
        assertNull(catalog[0]);
        assertTrue(catalog[1].startsWith("HTTP 4"));
        String[] posted = P4.httpPostJson("https://backend.example/api/frame-ocean/director/next", token, "{}");
        assertEquals("HTTP 404", posted[1]);
        assertEquals("404", posted[2]);
    }

    // offline core installer: with no embedded bundle there is nothing to install; an installed core needs its presence marker and manifest
    @Test
    public void offlineCoreNeedsPresenceMarker() throws Exception {
        // Without an embedded bundle, prepareOfflineCore still reports success, but nothing counts
        // as installed under the frame_ocean root.
        assertFalse(OfflineCoreInstaller.hasEmbeddedBundle(app));
        assertTrue(OfflineCoreInstaller.INSTANCE.prepareOfflineCore(app));
        File root = OfflineCoreInstaller.getCoreRoot(app);
        assertEquals("frame_ocean", root.getName());
        assertFalse(OfflineCoreInstaller.isCoreInstalled(app));
        // A pack directory with its manifest is created, so isCoreInstalled now depends only on
        // the core-presence line in installed.properties.
        new File(root, "packs/core-presence-v5").mkdirs();
        new File(root, "packs/core-presence-v5/manifest.json.foce").createNewFile();
        // This marker path resolves to root/core-presence-v5, not to the pack directory just made,
        // so the core must not count as installed.
        try (FileWriter marker = new FileWriter(new File(root, "installed.properties"))) { marker.write("core-presence=packs/../core-presence-v5\n"); }
        assertFalse(OfflineCoreInstaller.isCoreInstalled(app));
        // Pointing the marker at packs/core-presence-v5, where the manifest exists, makes the core
        // count as installed.
        try (FileWriter marker = new FileWriter(new File(root, "installed.properties"))) { marker.write("core-presence=packs/core-presence-v5\n"); }
        assertTrue(OfflineCoreInstaller.isCoreInstalled(app));
    }
}

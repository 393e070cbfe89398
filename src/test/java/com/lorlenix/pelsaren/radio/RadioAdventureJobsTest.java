/*
 * Tests drive the radio and adventure screens end to end under Robolectric, against a backend
 * started once for the whole class. Most tests reach a screen by clicking a row on a freshly built
 * MainActivity, read the intent that click started, and build the target activity from it. Results
 * that arrive asynchronously are polled with await, which advances the main looper and sleeps
 * until a condition holds. Depth-first view searches find the first clickable view, text or list
 * to act on, and the static overlay flag is reset after each test because one test raises it.
 */
package com.lorlenix.pelsaren.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity;

import app.pelsaren.ChatHistoryAdapter;
import app.pelsaren.OverlayController;
import app.pelsaren.RadioController;
import app.pelsaren.RadioState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RadioAdventureJobsTest {
    @BeforeClass
    public static void backEnd() throws Exception {
        // Runs once before any test, so every test in the class shares the same backend.
        TestBackend.start();
    }

    @After
    public void overlayHidden() {
        // The flag is static and outlives a single test, so leaving it raised would make every
        // later RadioActivity refuse to start.
        OverlayController.overlayVisible = false;
    }

    /**
     * Polls up to 200 rounds, each advancing 500 ms of virtual time on the main looper and then
     * sleeping 50 ms of real time so background threads can post their results; in the worst case
     * that is about 10 s real and 100 s virtual before the final check.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // Checks again after the loop, so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the intent the home row's click asked the application to start, or null if the click
     * started nothing.
     */
    static Intent fromHome(Application app, int rowId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup first, so the home views are ready before the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the next started activity also removes it from the shadow's queue, so each
        // started intent is seen once.
        return shadowOf(app).getNextStartedActivity();
    }

    // radio: opened from home, plays through RadioPlaybackService, pause/resume, tuner, headphones out
    @Test
    public void radioPlaysPausesAndStopsOnNoisy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        Intent intent = fromHome(app, R.id.rowRadio);
        assertEquals(RadioActivity.class.getName(), intent.getComponent().getClassName());
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class, intent).setup().get();
        // Setting up RadioActivity must have requested the playback service; this checks the
        // service intent only, because Robolectric does not create the service from it.
        assertEquals(RadioPlaybackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        RadioController controller = radio.controller;
        await(() -> controller.playbackState.state == RadioState.PLAYING);
        assertTrue(((TextView) radio.findViewById(R.id.tvRadioCaption)).getText().length() > 0);
        // The becoming-noisy broadcast is the platform's signal for headphones going out, and it
        // is expected to pause playback synchronously once the looper idles.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RadioState.PAUSED, controller.playbackState.state);
        radio.findViewById(R.id.btnRadioPlayPause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RadioState.PLAYING, controller.playbackState.state);
        radio.findViewById(R.id.btnRadioSkip).performClick();
        // Skip moves to the next slot, so this waits until playback resumes on slot index 1; the
        // tuner's level then matches that index.
        await(() -> controller.playbackState.state == RadioState.PLAYING && controller.playbackState.currentItem.slot.index == 1);
        assertEquals(1, ((RadioTunerView) radio.findViewById(R.id.radioTuner)).level);
        // A separately built service instance, yet the assertions below show its commands act on
        // the same controller the activity holds.
        RadioPlaybackService service = Robolectric.buildService(RadioPlaybackService.class).create().get();
        // Commands are delivered by calling onStartCommand directly: TOGGLE pauses the playing
        // radio, and CLOSE below stops the controller and finishes the activity.
        service.onStartCommand(new Intent("com.lorlenix.pelsaren.radio.TOGGLE"), 0, 1);
        assertEquals(RadioState.PAUSED, controller.playbackState.state);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        service.onStartCommand(new Intent("com.lorlenix.pelsaren.radio.CLOSE"), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.stopped);
        assertTrue(radio.isFinishing());
    }

    /**
     * Checks the view itself before its children, depth first, and returns the first view with a
     * click listener, or null.
     */
    static View clickable(View root) {
        if (root.hasOnClickListeners()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = clickable(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Matches by substring, not equality, and any TextView subclass such as a button counts; the
     * first match in depth-first order wins.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // the adventure home's first story card, then its "一起出发": the story's session is open
    public static void startFirstStory(AdventureActivity adventure) throws InterruptedException {
        // The list exists and loading has ended before its rows are touched.
        await(() -> adventure.recyclerView != null && !adventure.busy);
        RecyclerView list = adventure.recyclerView;
        // Robolectric runs no layout pass here, so the list is measured and laid out at an exact
        // 1000 by 2000 size to make it bind its first rows as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        clickable(list.getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start button is looked up by its label inside the stage view.
        View start = findText(adventure.stage, "一起出发");
        assertNotNull(start);
        start.performClick();
        // A non-null session with loading ended marks the story as opened by the server.
        await(() -> adventure.session != null && !adventure.busy);
    }

    // adventure: opened from home, a story started, a turn sent and answered, the story lines shown
    @Test
    public void adventureStartsStoryAndTakesTurn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        Intent intent = fromHome(app, R.id.btnAdventure);
        assertEquals(AdventureActivity.class.getName(), intent.getComponent().getClassName());
        AdventureActivity adventure = Robolectric.buildActivity(AdventureActivity.class, intent).setup().get();
        startFirstStory(adventure);
        assertTrue(adventure.adapter.prefixMessages.size() > 0);
        TextView input = adventure.findViewById(R.id.chatInput);
        input.setText("看看窗外");
        adventure.findViewById(R.id.chatSend).performClick();
        // The answered turn is detected by the session revision reaching 1 after loading ends.
        await(() -> !adventure.busy && adventure.session.optInt("revision") == 1);
        // Both the text the user sent and the reply text must now be among the prefix messages.
        assertTrue(adventure.adapter.prefixMessages.toString().contains("看看窗外"));
        assertTrue(adventure.adapter.prefixMessages.toString().contains("故事继续"));
    }

    // adventure price: the vitality detail lists the story's price, and starting the story from home spends it
    @Test
    public void adventureStoryPriceListedAndSpent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        ActivityController<VitalityDetailActivity> detail = Robolectric.buildActivity(VitalityDetailActivity.class).setup();
        // Waits until the detail page shows the price of 10 per story and full vitality of 100 out
        // of 100.
        await(() -> findText(detail.get().content, "每本 10 点") != null && findText(detail.get().content, "当前活力 100 / 100") != null);
        startFirstStory(Robolectric.buildActivity(AdventureActivity.class, fromHome(app, R.id.btnAdventure)).setup().get());
        // Pausing and resuming the detail page makes it show the new balance, expected to be 100 −
        // 10 = 90.
        detail.pause().resume();
        await(() -> findText(detail.get().content, "当前活力 90 / 100") != null);
    }

    // the story's chat history: its messages, then the turn being sent, the streamed entries, the status line
    @Test
    public void chatHistoryShowsTurnAfterMessages() throws Exception {
        // Each part holds one distinct letter, so the concatenated text shows the order in which
        // items are built.
        ChatHistoryAdapter history = new ChatHistoryAdapter("xiaonuan");
        history.prefixMessages = java.util.List.of(new JSONObject().put("speaker", "narrator").put("text", "a"), new JSONObject().put("speaker", "narrator").put("text", "b"));
        history.prologue = new JSONObject().put("speaker", "user").put("text", "c");
        history.suffixMessages = java.util.List.of(new JSONObject().put("speaker", "narrator").put("text", "d"));
        history.statusText = "e";
        // Rebuilds items from the fields set above; without this call, items would not reflect
        // them.
        history.refreshMessages();
        StringBuilder shown = new StringBuilder();
        for (JSONObject item : history.items) shown.append(item.optString("text"));
        // "abcde" proves the order prefix messages, prologue, suffix messages, status text, and
        // that the status becomes an item of its own.
        assertEquals("abcde", shown.toString());
    }

    // adventure records: a finished story is listed on the records page, opened from the home title bar's "记录"
    @Test
    public void adventureRecordsListFinishedSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        AdventureActivity adventure = Robolectric.buildActivity(AdventureActivity.class, fromHome(app, R.id.btnAdventure)).setup().get();
        startFirstStory(adventure);
        // Sends no text and "end" as the second argument; the story counts as finished once the
        // session phase reads "finished".
        adventure.sendSessionTurn(null, "end");
        await(() -> !adventure.busy && "finished".equals(adventure.session.optString("phase")));
        // Back from the finished story is expected to return to the adventure home, recognised by
        // its "全部剧本" text.
        adventure.getOnBackPressedDispatcher().onBackPressed();
        await(() -> !adventure.busy && findText(adventure.stage, "全部剧本") != null);
        findText(adventure.stage, "记录").performClick();
        await(() -> !adventure.busy && "探索记录".equals(adventure.heading.getText().toString()) && records(adventure.stage) != null);
        RecyclerView records = records(adventure.stage);
        // Exactly one record is expected on the records page.
        assertEquals(1, records.getAdapter().getItemCount());
    }

    /**
     * Returns the root itself if it is a RecyclerView, otherwise the first one found depth first,
     * or null.
     */
    static RecyclerView records(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = records(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    // radio and adventure gates: no new radio while the companion overlay is up; adventure needs a sign-in; a stale turn shows the server's error
    @Test
    public void radioRefusedInCallAdventureGatedAndConflictShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // While the overlay is up, RadioActivity finishes during setup and no current controller
        // is created.
        OverlayController.overlayVisible = true;
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        assertTrue(radio.isFinishing());
        assertEquals(null, RadioController.current);
        OverlayController.overlayVisible = false;

        // No session is registered yet, so the adventure button starts no activity and shows the
        // login sheet in the home fragment's child fragment manager instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnAdventure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("LoginBottomSheet"));

        TestSession.registered(app);
        AdventureActivity adventure = Robolectric.buildActivity(AdventureActivity.class).setup().get();
        startFirstStory(adventure);
        // Overwrites the local revision, so the next turn is sent with a revision the server did
        // not issue; the refusal leaves revision 7 in place and puts a status line ending in
        // "点击重试" on screen.
        adventure.session.put("revision", 7);
        adventure.sendSessionTurn("敲门", null);
        await(() -> adventure.adapter.statusText.endsWith("点击重试"));
        assertEquals(7, adventure.session.optInt("revision"));
    }
}

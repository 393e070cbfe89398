/*
 * Robolectric tests of the chat screen, run against the back end process that TestBackend starts
 * once for the class. Each test signs in through TestSession (or stays signed out), builds
 * ChatActivity with open, then drives it through its view binding. Replies come back on background
 * threads, so the tests poll with waitFor and read the results in several ways: messages through
 * count over the adapter's items, toasts through toast, and rendered rows through shows after
 * layout. Preferences the screen writes are read back directly by file name and key to check what
 * was stored.
 */
package com.lorlenix.pelsaren.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.pelsaren.AffectionApi;
import app.pelsaren.BoundaryCooldownStore;
import app.pelsaren.ChatEmojis;
import app.pelsaren.ChatMessage;
import app.pelsaren.ChatMessageViewHolder;
import app.pelsaren.LoginResult;

/**
 * Native graphics mode makes bitmaps really encode, decode and scale, which the image test relies
 * on when it measures the shown bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatJobsTest {
    /**
     * Runs once before any test of the class; start returns at once when something already listens
     * on the back end's port.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    /**
     * setup drives the activity through its lifecycle up to resumed, and the idle runs work that
     * was posted to the main looper along the way. Background network calls are not waited for
     * here, so a caller that needs their results uses waitFor.
     */
    private static ActivityController<ChatActivity> open(Application app) {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Polls up to 100 rounds. Each round advances the main looper's clock by 500 ms and sleeps 50
     * ms of real time so background threads can post their results. The worst case is therefore
     * about 5 s of real time and 50 s of looper time, after which the final assert fails the test
     * if the condition is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text contains the given text as a substring. isShown
     * also requires every ancestor to be visible, so text inside a hidden group does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * A RecyclerView only creates and binds rows once it has been measured and laid out. Forcing a
     * 1080 by 4000 pixel size makes rows exist for findViewHolderForAdapterPosition and for shows.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Reads the text of the toastMessage view inside the latest toast's custom view. It gives null
     * when no toast has been shown since the start or since ShadowToast.reset.
     */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.lorlenix.pelsaren.R.id.toastMessage)).getText().toString();
    }

    /**
     * Counts the adapter's messages whose role, type and state all equal the given strings, for
     * example "assistant", "text", "sent" for a delivered reply.
     */
    private static long count(ChatActivity activity, String role, String type, String state) {
        return activity.adapter.items.stream().filter(m -> m.role.equals(role) && m.type.equals(type) && m.state.equals(state)).count();
    }

    // chat: sending text, the reply shown, history kept in the database across restarts
    @Test
    public void sendsTextShowsReplyAndKeepsHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        ActivityController<ChatActivity> controller = open(app);
        ChatActivity activity = controller.get();
        // Whitespace-only input is refused: the send adds no message.
        activity.binding.chatInput.setText("   ");
        activity.binding.chatSend.performClick();
        assertEquals(0, activity.adapter.items.size());
        activity.binding.chatInput.setText("hello there");
        activity.binding.chatSend.performClick();
        // The input is cleared as soon as the message is sent, before any reply arrives.
        assertEquals("", activity.binding.chatInput.getText().toString());
        // The user message is counted only after the reply, so both come from the same completed
        // exchange.
        waitFor(() -> count(activity, "assistant", "text", "sent") == 1);
        assertEquals(1, count(activity, "user", "text", "sent"));
        String reply = activity.adapter.items.stream().filter(m -> m.role.equals("assistant")).findFirst().get().text;
        // The back end's reply contains the sent text, which lets the test find it on screen.
        assertTrue(reply.contains("hello there"));
        assertTrue(shows(layout(activity.binding.chatList), reply));
        // A full teardown followed by a fresh activity proves the history is read back from
        // storage. Index 1 holding the reply shows the order is kept, with the user message first.
        controller.pause().stop().destroy();
        ChatActivity again = open(app).get();
        assertEquals(1, count(again, "user", "text", "sent"));
        assertEquals(1, count(again, "assistant", "text", "sent"));
        assertEquals(reply, again.adapter.items.get(1).text);
    }

    // chat: signed in with the outfit host ready but no outfit leased, the screen still gets its wardrobe look
    @Test
    public void wardrobeLookAppliedWithoutLease() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stores privacy policy version 3 in the app preferences before sign-in and before the
        // screen opens.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
        TestSession.registered(app);
        ChatActivity activity = open(app).get();
        // Waits for any tag on the app bar, then requires it to be exactly Boolean false.
        waitFor(() -> activity.binding.chatAppBarGlass.getTag() != null);
        assertEquals(false, activity.binding.chatAppBarGlass.getTag());
    }

    // chat: sending an emoji and an image
    @Test
    public void sendsEmojiAndImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        ChatActivity activity = open(app).get();
        // The emoji sheet is found by its fragment tag, and tapping its first grid cell inserts
        // ChatEmojis.EMOJIS.get(0) into the empty input.
        activity.binding.chatPickEmoji.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatEmojiBottomSheet sheet = (ChatEmojiBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("ChatEmojiBottomSheet");
        assertNotNull(sheet);
        layout(sheet.binding.emojiGrid).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String emoji = (String) ChatEmojis.EMOJIS.get(0);
        assertEquals(emoji, activity.binding.chatInput.getText().toString());
        activity.binding.chatSend.performClick();
        // With 500 characters already in the input, picking an emoji leaves the text unchanged and
        // shows the chat_emoji_limit toast.
        String full = "x".repeat(500);
        activity.binding.chatInput.setText(full);
        activity.binding.chatPickEmoji.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(((ChatEmojiBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("ChatEmojiBottomSheet")).binding.emojiGrid).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(full, activity.binding.chatInput.getText().toString());
        assertEquals(app.getString(com.lorlenix.pelsaren.R.string.chat_emoji_limit), toast());
        activity.binding.chatInput.setText("");

        // A 1600 by 1200 red PNG in the cache directory. Once sent, its longer side of 1600 is
        // expected to be shown as 768.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File png = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file that is not an image is picked first; it must only produce the chat_image_failed
        // toast and add no message.
        File notImage = new File(app.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(notImage.toPath(), "not an image".getBytes());
        ShadowActivity shadow = shadowOf(activity);
        activity.binding.chatPickImage.performClick();
        // Completes the pick intent that the click started, with RESULT_OK and the file's Uri as
        // data.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notImage)));
        waitFor(() -> app.getString(com.lorlenix.pelsaren.R.string.chat_image_failed).equals(toast()));
        activity.binding.chatPickImage.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertNotNull(pick);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> count(activity, "user", "image", "sent") == 1);
        // Still only one user text message: the failed pick added nothing.
        assertEquals(1, count(activity, "user", "text", "sent"));
        ChatMessage image = activity.adapter.items.stream().filter(m -> m.type.equals("image")).findFirst().get();
        RecyclerView list = layout(activity.binding.chatList);
        // The row's view holder exists only because the list was laid out just before.
        ChatMessageViewHolder row = (ChatMessageViewHolder) list.findViewHolderForAdapterPosition(activity.adapter.items.indexOf(image));
        assertEquals(View.VISIBLE, row.binding.chatImage.getVisibility());
        Bitmap shown = ((BitmapDrawable) row.binding.chatImage.getDrawable()).getBitmap();
        assertEquals(768, Math.max(shown.getWidth(), shown.getHeight()));
        // At least one reply is required, since the number of assistant replies to the emoji and
        // the image is not fixed.
        assertTrue(count(activity, "assistant", "text", "sent") >= 1);
    }

    // chat: voice reply and autoplay switches
    @Test
    public void voiceSwitchesDecideTheReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        ChatActivity activity = open(app).get();
        // The chat screen's own preference file, where the voice switches and menu flags are
        // stored.
        SharedPreferences prefs = app.getSharedPreferences("pelsaren_chat_ui_production", 0);
        // The badge shows until the voice menu is opened once. Opening it hides the badge and
        // stores voice_menu_seen.
        assertEquals(View.VISIBLE, activity.binding.chatVoiceBadge.getVisibility());
        activity.binding.chatVoiceMode.performClick();
        assertEquals(View.VISIBLE, activity.binding.chatVoiceCard.getVisibility());
        assertEquals(View.GONE, activity.binding.chatVoiceBadge.getVisibility());
        assertTrue(prefs.getBoolean("voice_menu_seen", false));
        // The autoplay row is hidden until voice replies are turned on.
        assertEquals(View.GONE, activity.binding.chatVoiceAutoplayRow.getVisibility());
        activity.binding.chatVoiceReplyRow.performClick();
        // Runs anything the click posted with a delay before the stored value is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs.getBoolean("voice_reply", false));
        assertEquals(View.VISIBLE, activity.binding.chatVoiceAutoplayRow.getVisibility());
        activity.binding.chatVoiceAutoplayRow.performClick();
        // Reading with a default of true proves the tap actually stored false.
        assertFalse(prefs.getBoolean("voice_autoplay", true));
        activity.binding.chatVoiceScrim.performClick();
        assertEquals(View.GONE, activity.binding.chatVoiceCard.getVisibility());
        activity.binding.chatInput.setText("speak to me");
        activity.binding.chatSend.performClick();
        waitFor(() -> count(activity, "assistant", "voice", "sent") == 1);
        // With autoplay off, the voice reply is left at phase "gate".
        assertEquals("gate", activity.adapter.items.stream().filter(m -> m.type.equals("voice")).findFirst().get().voicePhase);
        // Toggling the switch directly also writes voice_reply, so the next reply comes back as
        // text.
        activity.binding.chatVoiceReplySwitch.toggle();
        assertFalse(prefs.getBoolean("voice_reply", true));
        activity.binding.chatInput.setText("just text");
        activity.binding.chatSend.performClick();
        waitFor(() -> count(activity, "assistant", "text", "sent") == 1);
    }

    // chat: a boundary cooldown (and the old global one, moved to the default character) blocks sending until it ends
    @Test
    public void cooldownBlocksSending() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        ChatActivity activity = open(app).get();
        SharedPreferences prefs = app.getSharedPreferences("pelsaren_chat_ui_production", 0);
        // The per-character cooldown key is built from the stored user id and the screen's session
        // character id.
        String key = BoundaryCooldownStore.key(app.getSharedPreferences("pelsaren_auth_production", 0).getString("user_id", ""), activity.getSessionCharacterId());
        // Writes the older global cooldown key, 60 s in the future.
        prefs.edit().putLong("boundary_cooldown_until_ms", System.currentTimeMillis() + 60000).commit();
        activity.binding.chatInput.setText("hi");
        // The send moves the global value to the per-character key, removes the global key, and
        // refuses with the cooldown toast, adding no message.
        activity.binding.chatSend.performClick();
        assertEquals(app.getString(com.lorlenix.pelsaren.R.string.chat_boundary_cooldown), toast());
        assertEquals(0, activity.adapter.items.size());
        assertFalse(prefs.contains("boundary_cooldown_until_ms"));
        assertTrue(prefs.getLong(key, 0) > System.currentTimeMillis());
        // Moves the cooldown 1 ms into the past. The next send then goes through, because the
        // refused send did not clear the input "hi". It also deletes the expired key.
        prefs.edit().putLong(key, System.currentTimeMillis() - 1).commit();
        activity.binding.chatSend.performClick();
        assertEquals(1, activity.adapter.items.size());
        assertFalse(prefs.contains(key));
    }

    // chat: a message the stand-in takes as crossing the line withdraws the character (dialog, affection down), then a cooldown refuses
    @Test
    public void boundaryMessageWithdrawsThenCoolsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginResult session = TestSession.registered(app);
        // The affection value before the exchange, taken from the check-in's affectionGain; it
        // must be positive for the later comparison to mean anything.
        int before = new AffectionApi("https://api.vendor.example").checkIn(null, session.accessToken, true).affectionGain;
        ChatActivity activity = open(app).get();
        activity.binding.chatInput.setText("hello there");
        activity.binding.chatSend.performClick();
        // A normal exchange first, so the withdrawal follows an earlier reply.
        waitFor(() -> count(activity, "assistant", "text", "sent") == 1);
        activity.binding.chatInput.setText("你闭嘴");
        activity.binding.chatSend.performClick();
        // The withdrawal arrives as a dialog showing tvBoundaryWithdrawMessage.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(com.lorlenix.pelsaren.R.id.tvBoundaryWithdrawMessage).isShown());
        JSONObject shown = null;
        // Keeps the properties of the last analytics log line that names
        // boundary_withdraw_dialog_shown. The score must fall below the earlier value, and the
        // delta must be negative.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PelsaRenAnalytics")) {
            if (item.msg.contains("boundary_withdraw_dialog_shown")) shown = new JSONObject(item.msg).getJSONObject("properties");
        }
        assertTrue(before > 0 && shown.getInt("affection_score") < before && shown.getInt("affection_delta") < 0);
        activity.binding.chatInput.setText("hello again");
        activity.binding.chatSend.performClick();
        // Refused right away by the cooldown stored on this device.
        assertEquals(app.getString(com.lorlenix.pelsaren.R.string.chat_boundary_cooldown), toast());
        // with the app's own record gone (another device), the back end refuses, and the app says so
        app.getSharedPreferences("pelsaren_chat_ui_production", 0).edit().clear().commit();
        // Resetting the toasts lets the wait see only the toast produced by the back end's
        // refusal, which uses the same text.
        ShadowToast.reset();
        activity.binding.chatInput.setText("hello again");
        activity.binding.chatSend.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(com.lorlenix.pelsaren.R.string.chat_boundary_cooldown), toast());
    }

    // chat: the guest-login sheet (and the login sheet when signed out)
    @Test
    public void guestAndSignedOutGetLoginSheets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no session, sending opens LoginBottomSheet and adds no message.
        ChatActivity signedOut = open(app).get();
        signedOut.binding.chatInput.setText("hi");
        signedOut.binding.chatSend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signedOut.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginBottomSheet));
        assertEquals(0, signedOut.adapter.items.size());

        // A guest session gets the guest sheet instead. Its button starts LoginActivity and
        // dismisses the sheet.
        TestSession.guest(app);
        ChatActivity guest = open(app).get();
        guest.binding.chatInput.setText("hi");
        guest.binding.chatSend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatGuestLoginBottomSheet sheet = (ChatGuestLoginBottomSheet) guest.getSupportFragmentManager().findFragmentByTag("ChatGuestLoginBottomSheet");
        assertNotNull(sheet);
        assertEquals(0, guest.adapter.items.size());
        sheet.binding.btnGuestLoginGo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals("com.lorlenix.pelsaren.ui.auth.LoginActivity", login.getComponent().getClassName());
        assertNull(guest.getSupportFragmentManager().findFragmentByTag("ChatGuestLoginBottomSheet"));
    }

    // chat: the vitality tip (hidden; its tap asks for notifications once, then opens the settings)
    @Test
    public void vitalityTipAsksForNotificationsThenOpensSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        // Notifications are reported as disabled, which the tip's tap handling reads.
        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        ChatActivity activity = open(app).get();
        // The tip is GONE, but performClick still runs its handler. The first tap records
        // notification_permission_asked, and the second opens the app's notification settings.
        assertEquals(View.GONE, activity.binding.chatVitalityTip.getVisibility());
        activity.binding.chatVitalityTip.performClick();
        assertTrue(app.getSharedPreferences("pelsaren_chat_ui_production", 0).getBoolean("notification_permission_asked", false));
        activity.binding.chatVitalityTip.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // Closing the tip keeps it GONE.
        activity.binding.chatVitalityTipClose.performClick();
        assertEquals(View.GONE, activity.binding.chatVitalityTip.getVisibility());
    }
}

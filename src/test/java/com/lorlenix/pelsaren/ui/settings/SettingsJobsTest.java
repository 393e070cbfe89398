/*
 * Robolectric tests for the settings pages, the system-permissions screen, the permission guide
 * dialogs, the screen-capture guide and the rate prompt. TestBackend.start runs once for the class
 * before them. Most tests build MainActivity through main, move between pages by clicking rows,
 * and read the current page from the fragment container through page. idle runs queued main-looper
 * work so clicks, fragment transactions and dialog dismissals settle. await also advances looper
 * time and sleeps, for work finishing elsewhere, and fails the test if its condition never holds.
 * Shared preferences are written directly to set up gates and read back to check results.
 */
package com.lorlenix.pelsaren.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.game.vision.ProjectionConsentActivity;
import com.lorlenix.pelsaren.rating.RatePromptDialog;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment;
import com.lorlenix.pelsaren.ui.home.CompanionPermissionPrimerDialog;
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;
import com.lorlenix.pelsaren.ui.permissions.OverlayPermissionGuideDialog;
import com.lorlenix.pelsaren.ui.permissions.ScreenCaptureGuideDialog;
import com.lorlenix.pelsaren.ui.permissions.ScreenShareOnboardingDialog;
import com.lorlenix.pelsaren.ui.permissions.UsageAccessGuideDialog;

import app.pelsaren.FontChoice;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.PelsaRenUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * JUnit runs this once for the class, so every test runs after TestBackend.start has returned.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    /**
     * Runs every task already due on the paused main looper without advancing its clock. Delayed
     * posts stay queued, which is why the rate-prompt tests advance time with idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 100 rounds. Each advances the looper clock by 100 ms and sleeps 50 ms, about 10 s of
     * looper time and 5 s of real time in all. If the condition still fails, the assertion fails
     * the test instead of returning.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes privacy policy version 3 with a synchronous commit before the activity is built. It
     * then idles so the first page is attached when the caller gets the activity.
     */
    static MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads the latest toast's text from the toastMessage view in its custom layout; it cannot
     * work before any toast has been shown.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    /**
     * Idles first so a fragment transaction started by the preceding click is committed before the
     * container is read.
     */
    static Fragment page(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Casts the view with the given id to TextView; the id must exist in the current layout.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // settings page: opened from the drawer, the reminder switch, each row's sub-page, the font preset shown back
    @Test
    public void settingsPageAndItsSwitches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = main();
        // The drawer entry replaces the container's page with the settings page.
        activity.findViewById(R.id.nav_settings).performClick();
        assertTrue(page(activity) instanceof SettingsFragment);
        SharedPreferences prefs = app.getSharedPreferences("pelsaren_prefs", 0);
        CompoundButton reminder = activity.findViewById(R.id.switchRevisitReminder);
        // The check works from either starting state. The click must store the opposite of before
        // under revisit_reminder_enabled. Because the getBoolean default is before, a missing key
        // also fails.
        boolean before = reminder.isChecked();
        reminder.performClick();
        assertEquals(!before, prefs.getBoolean("revisit_reminder_enabled", before));
        // Before any preset is chosen in this test, the font row shows the normal-size label.
        assertEquals(app.getString(R.string.font_size_normal), text(activity, R.id.tvFontSizeStatus));

        activity.findViewById(R.id.rowInvite).performClick();
        assertTrue(page(activity) instanceof InviteFragment);
        // Each sub-page is pushed onto the back stack. Popping it returns to settings, where the
        // next row is clicked.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(app.getString(R.string.speaker_gate_status_model_needed), text(activity, R.id.tvSpeakerGateStatus));
        activity.findViewById(R.id.rowSpeakerGate).performClick();
        Fragment gate = page(activity);
        // The second child of the gate page's root is clicked and must launch speaker enrollment;
        // the test depends on that child order.
        assertTrue(gate instanceof SpeakerGateSettingsFragment);
        ((ViewGroup) gate.getView()).getChildAt(1).performClick();
        assertEquals(SpeakerEnrollmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.findViewById(R.id.rowYouthMode).performClick();
        Fragment youth = page(activity);
        assertTrue(youth instanceof YouthModeFragment);
        ViewGroup youthRoot = (ViewGroup) youth.getView();
        // The youth page's last child launches the youth-mode activity.
        youthRoot.getChildAt(youthRoot.getChildCount() - 1).performClick();
        assertEquals(YouthModeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Unlike the rows above, this row starts a separate activity instead of pushing a
        // fragment.
        activity.findViewById(R.id.rowSystemPermissions).performClick();
        assertEquals(SystemPermissionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.rowFontSize).performClick();
        Fragment font = page(activity);
        assertTrue(font instanceof FontSizeSettingsFragment);
        // The font page's first child is the radio group. Each button carries its FontChoice as
        // its tag, so LARGE is found by tag rather than by position.
        RadioGroup group = (RadioGroup) ((ViewGroup) font.getView()).getChildAt(0);
        ((RadioButton) group.findViewWithTag(FontChoice.LARGE)).performClick();
        // Polls until readFontPreset returns LARGE, rather than reading it right after the click.
        await(() -> FontSizeSettingsFragment.readFontPreset(app) == FontChoice.LARGE);
        // A second MainActivity checks that the status label shows the stored preset, not just
        // state held by the first page.
        MainActivity again = main();
        again.findViewById(R.id.nav_settings).performClick();
        idle();
        assertEquals(app.getString(R.string.font_size_large), text(again, R.id.tvFontSizeStatus));
    }

    // system permissions: each status, the microphone result, the overlay trip to the system page and its denial
    // the revisit reminder, signed in: the switch takes the server's stored choice, and a change reaches the server
    @Test
    public void revisitReminderSyncsWithServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A registered session is needed for server sync. The local value is set to false first,
        // so a checked switch can only come from the server's stored choice.
        TestSession.registered(app);
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putBoolean("revisit_reminder_enabled", false).commit();
        MainActivity activity = main();
        activity.findViewById(R.id.nav_settings).performClick();
        assertTrue(page(activity) instanceof SettingsFragment);
        CompoundButton reminder = activity.findViewById(R.id.switchRevisitReminder);
        // Waits for the switch to turn checked, i.e. for the server's true to replace the local
        // false.
        await(reminder::isChecked);
        reminder.performClick();
        // A separate client reads the preferences back. A failed request counts as not done yet,
        // so polling continues until the server holds false.
        app.pelsaren.ApiClient api = new app.pelsaren.ApiClient(app);
        await(() -> {
            try {
                return !api.request("/api/companion/preferences", null, true).getBoolean("revisit_reminder_enabled");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Usage access is set to ignored before the screen is built, so audio and usage both start as
     * denied. The screen is then driven through a permission result, two system-settings trips and
     * a pause-resume cycle.
     */
    @Test
    public void systemPermissionsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<SystemPermissionsActivity> controller = Robolectric.buildActivity(SystemPermissionsActivity.class).setup();
        SystemPermissionsActivity activity = controller.get();
        String denied = app.getString(R.string.permission_status_denied);
        String granted = app.getString(R.string.permission_status_granted);
        assertEquals(denied, ((TextView) activity.findViewById(R.id.tvAudioStatus)).getText().toString());
        assertEquals(denied, ((TextView) activity.findViewById(R.id.tvUsageStatus)).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The test passes 2 as the request code. After the runtime grant, the handler must refresh
        // the audio status to granted.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(granted, ((TextView) activity.findViewById(R.id.tvAudioStatus)).getText().toString());

        // Usage access is allowed before the row click, so the status refreshed by the later
        // resume reads granted.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.rowUsageAccess).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.rowOverlay).performClick();
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay intent targets this app through a package: URI built from its package name.
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        // Pausing and resuming stands in for returning from the system page. With overlays still
        // off, the resume shows the still-denied toast, and it also refreshes the usage status.
        controller.pause().resume();
        idle();
        assertEquals(app.getString(R.string.overlay_permission_still_denied), toast());
        assertEquals(granted, ((TextView) activity.findViewById(R.id.tvUsageStatus)).getText().toString());

        // Once overlays are allowed, the row starts nothing and only toasts the granted label.
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.rowOverlay).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(granted, toast());
    }

    // permission guides: overlay, usage access, companion primer, screen capture guide, screen share onboarding
    @Test
    public void permissionGuides() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = main();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Flags set by the dialog callbacks: index 0 the overlay grant, 1 the usage grant, 2
        // voice-only.
        boolean[] ran = new boolean[3];

        OverlayPermissionGuideDialog overlay = new OverlayPermissionGuideDialog();
        Bundle noLater = new Bundle();
        // With show_later false the dialog must hide its later button.
        noLater.putBoolean("show_later", false);
        overlay.setArguments(noLater);
        overlay.onGrant = () -> ran[0] = true;
        overlay.show(fm, "OverlayPermissionGuide");
        idle();
        assertEquals(View.GONE, overlay.binding.btnLater.getVisibility());
        overlay.binding.btnGrant.performClick();
        idle();
        assertTrue(ran[0]);
        // Grant runs onGrant and dismisses the dialog, so nothing remains under its tag.
        assertNull(fm.findFragmentByTag("OverlayPermissionGuide"));

        UsageAccessGuideDialog usage = new UsageAccessGuideDialog();
        Bundle voice = new Bundle();
        // With show_voice_only set, the voice-only button is clicked; it must run onVoiceOnly and
        // leave onGrant unrun.
        voice.putBoolean("show_voice_only", true);
        usage.setArguments(voice);
        usage.onGrant = () -> ran[1] = true;
        usage.onVoiceOnly = () -> ran[2] = true;
        usage.show(fm, "UsageAccessGuide");
        idle();
        usage.getView().findViewById(R.id.btnVoiceOnly).performClick();
        idle();
        assertTrue(ran[2]);
        assertFalse(ran[1]);

        // With empty arguments and audio not yet granted, the primer shows the microphone row and
        // closes on confirm.
        CompanionPermissionPrimerDialog primer = new CompanionPermissionPrimerDialog();
        primer.setArguments(new Bundle());
        primer.show(fm, "CompanionPermissionPrimer");
        idle();
        assertEquals(View.VISIBLE, primer.binding.rowMic.getRoot().getVisibility());
        assertEquals(app.getString(R.string.companion_primer_audio), ((TextView) primer.binding.rowMic.getRoot().findViewById(R.id.tvTitle)).getText().toString());
        primer.binding.btnConfirm.performClick();
        idle();
        assertNull(fm.findFragmentByTag("CompanionPermissionPrimer"));
        // After the audio grant, a fresh primer under the same tag leaves no fragment behind once
        // idle.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CompanionPermissionPrimerDialog granted = new CompanionPermissionPrimerDialog();
        granted.setArguments(new Bundle());
        granted.show(fm, "CompanionPermissionPrimer");
        idle();
        assertNull(fm.findFragmentByTag("CompanionPermissionPrimer"));

        // The guide is requested with all-null arguments. Continue must report through the
        // screen_capture_guide fragment result with continue set to true.
        MainActivity.requestScreenCaptureGuide(activity, null, null, null);
        idle();
        ScreenCaptureGuideDialog guide = (ScreenCaptureGuideDialog) fm.findFragmentByTag("ScreenCaptureGuide");
        assertNotNull(guide);
        Bundle[] result = new Bundle[1];
        // The listener is registered with the activity as lifecycle owner before Continue is
        // clicked.
        fm.setFragmentResultListener("screen_capture_guide", activity, (key, bundle) -> result[0] = bundle);
        guide.getView().findViewById(R.id.btnContinue).performClick();
        idle();
        assertTrue(result[0].getBoolean("continue"));

        PelsaRenUtils.INSTANCE.showScreenShareOnboarding(fm, null, null, null, null);
        idle();
        ScreenShareOnboardingDialog share = (ScreenShareOnboardingDialog) fm.findFragmentByTag("ScreenShareOnboarding");
        TextView hint = share.getView().findViewById(R.id.tvNeedBothHint);
        // The hint is saved before Continue. The dialog must still exist afterwards with a
        // different hint text, and Close then removes it.
        String reward = hint.getText().toString();
        share.getView().findViewById(R.id.btnContinue).performClick();
        idle();
        assertFalse(reward.equals(hint.getText().toString()));
        share.getView().findViewById(R.id.btnClose).performClick();
        idle();
        assertNull(fm.findFragmentByTag("ScreenShareOnboarding"));
    }

    // screen capture guide: "don't show again" goes on to the capture consent, and the next capture request goes
    // straight there without the guide (each consent screen left unanswered)
    @Test
    public void screenCaptureGuideDontShowAgain() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = main();
        FragmentManager fm = activity.getSupportFragmentManager();
        MainActivity.requestScreenCaptureGuide(activity, null, null, null);
        idle();
        ScreenCaptureGuideDialog guide = (ScreenCaptureGuideDialog) fm.findFragmentByTag("ScreenCaptureGuide");
        // Don't-show-again closes the guide and launches the projection consent activity.
        guide.getView().findViewById(R.id.btnDontShowAgain).performClick();
        idle();
        assertNull(fm.findFragmentByTag("ScreenCaptureGuide"));
        assertEquals(ProjectionConsentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Each consent launch is closed out as cancelled before the next request is made.
        PelsaRenCore.notifyProjectionCancelled();
        MainActivity.requestScreenCaptureGuide(activity, null, null, null);
        idle();
        // The choice is kept: this request shows no guide and launches the consent activity
        // directly.
        assertNull(fm.findFragmentByTag("ScreenCaptureGuide"));
        assertEquals(ProjectionConsentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        PelsaRenCore.notifyProjectionCancelled();
    }

    // rate prompt: held back for a user with too few opens, shown once the gates pass; "negative" leads to feedback
    @Test
    public void ratePromptGatesAndFeedbackChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        SharedPreferences rate = app.getSharedPreferences("rate_prompt", 0);
        // First login is three days back (3 × 86,400,000 ms), with 12 positive turns and 1 open.
        // Only the open count changes between the held-back run and the shown run.
        rate.edit().putLong("first_login_at", System.currentTimeMillis() - 3 * 86_400_000L)
                .putInt("app_open_count", 1).putInt("positive_turn_count", 12).commit();
        MainActivity early = main();
        // Advances the looper clock 2 s so any delayed prompt has had time to appear before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(early.getSupportFragmentManager().findFragmentByTag("RatePrompt"));

        // Raising opens to 5 is the only change. The new activity must now show the prompt and
        // stamp last_shown_at.
        rate.edit().putInt("app_open_count", 5).commit();
        MainActivity activity = main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RatePromptDialog prompt = (RatePromptDialog) activity.getSupportFragmentManager().findFragmentByTag("RatePrompt");
        assertNotNull(prompt);
        assertTrue(rate.getLong("last_shown_at", 0) > 0);
        // The negative choice opens the feedback page with the reuse answer preselected as maybe.
        prompt.binding.btnRateNegative.performClick();
        Fragment feedback = page(activity);
        assertTrue(feedback instanceof FeedbackFragment);
        assertEquals(R.id.rbReuseMaybe, ((RadioGroup) activity.findViewById(R.id.groupReuse)).getCheckedRadioButtonId());
    }

    // rate prompt: never shown over the privacy consent sheet (a guide screen), even with its other gates passed
    @Test
    public void ratePromptNotOverConsentSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        app.getSharedPreferences("rate_prompt", 0).edit().putLong("first_login_at", System.currentTimeMillis() - 3 * 86_400_000L)
                .putInt("app_open_count", 5).putInt("positive_turn_count", 12).commit();
        // Built directly instead of through main, so privacy policy version 3 is not stored
        // beforehand. The consent sheet is then present, and the prompt must stay absent even
        // though its other gates match the shown run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PrivacyConsent"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RatePrompt"));
    }
}

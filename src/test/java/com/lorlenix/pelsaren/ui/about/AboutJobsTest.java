/*
 * Robolectric tests that drive the About screen, the update prompt and download, the help page
 * with its FAQ search, and the debug-log and PC-pairing screens against TestBackend, which is
 * started once per class. main() saves the consent version, registers a session, starts
 * MainActivity and opens the About tab, and the first two tests build on it. UI work that waits on
 * the backend is finished by await, which advances the paused main looper while background threads
 * run in real time. toast() and texts() turn the latest toast and a view tree into strings the
 * assertions can compare.
 */
package com.lorlenix.pelsaren.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.debug.DebugLogActivity;
import com.lorlenix.pelsaren.ui.help.HelpFragment;
import com.lorlenix.pelsaren.ui.pc.PcPairActivity;
import com.lorlenix.pelsaren.ui.pc.PcQrScanActivity;

import app.pelsaren.AppUpdateCheckRunnable;
import app.pelsaren.AppUpdateInfo;
import app.pelsaren.CompanionApiClient;
import app.pelsaren.PcPairResultHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    /**
     * Polls up to 100 times, each round running main-looper tasks due within the next 100 ms and
     * then sleeping 50 ms so background threads can progress: at most 10 s of looper time. Unlike
     * the other test classes' await, it fails the test itself if the condition still doesn't hold
     * after the last round.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns "" rather than null when no toast has been shown, so callers can call equals on the
     * result directly. A toast with a custom view is read from its toastMessage TextView, and a
     * plain one from its text.
     */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) return "";
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toastMessage)).getText().toString();
    }

    /**
     * Concatenates the text of every TextView in the tree, depth first, each followed by a
     * newline. Visibility isn't checked, so hidden views still count.
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // The loop condition doubles as the type check: a view that is neither a TextView nor a
        // ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    static MainActivity main() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes 3, the value that accepting the privacy dialog stores in AccountJobsTest, so the
        // dialog doesn't cover the screen. commit() rather than apply() makes sure the value is
        // written before the activity reads it.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
        TestSession.registered(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup and again after the click lets pending fragment transactions commit
        // before the caller looks up the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.nav_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    // about: version, the hidden debug entry, the update check (already latest), music credits, help and FAQ
    @Test
    public void aboutHelpAndCredits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = main();
        AboutFragment about = (AboutFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals(app.getString(R.string.about_version_format, "1.4.9"), about.binding.tvVersion.getText().toString());
        assertEquals(View.GONE, about.binding.btnAboutDebugLogs.getVisibility());

        about.binding.btnCheckUpdate.performClick();
        // The backend reports no newer version, so the check should end in the "already latest"
        // toast.
        await(() -> toast().equals(app.getString(R.string.app_update_already_latest)));

        about.binding.btnMusicCredits.performClick();
        // The dialog has to be an AppCompat AlertDialog as well as showing, so a different dialog
        // that happens to be open doesn't satisfy the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView credits = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(credits.getText().toString(), credits.getText().toString().contains("CC BY"));
        ShadowDialog.getLatestDialog().dismiss();

        about.binding.btnAboutHelp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HelpFragment help = (HelpFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        ViewGroup faq = help.getView().findViewById(R.id.faqContent);
        // The FAQ list is filled asynchronously and starts empty.
        await(() -> faq.getChildCount() > 0);
        View item = null;
        // Keeps the last child that has a question view, which skips rows without one. If no child
        // has one, item stays null and the next line throws.
        for (int i = 0; i < faq.getChildCount(); i++) if (faq.getChildAt(i).findViewById(R.id.faqQuestion) != null) item = faq.getChildAt(i);
        TextView answer = item.findViewById(R.id.faqAnswer);
        assertEquals(View.GONE, answer.getVisibility());
        item.findViewById(R.id.faqQuestion).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        ((TextView) help.getView().findViewById(R.id.searchInput)).setText("注销");
        assertTrue(texts(faq).contains("注销账号"));
        assertTrue(!texts(faq).contains("怎么登录"));
    }

    // update: a newer version is offered, "later" skips it, "update" downloads the package and hands it to the installer
    @Test
    public void updatePromptAndDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = main();
        AppUpdateInfo info = CompanionApiClient.parseUpdate("{\"versionCode\":68,\"versionName\":\"1.5.0\","
                + "\"apkUrl\":\"https://api.vendor.example/download/pelsaren-1.5.0.apk\",\"releaseNotes\":\"更稳定的通话\"}");
        // Called with both flags false, the run shows the prompt in
        // screenCaptureHelper.updateInfo.
        new AppUpdateCheckRunnable(main.screenCaptureHelper, info, false, false).run();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = main.screenCaptureHelper.updateInfo;
        assertTrue(prompt.isShowing());
        assertTrue(((TextView) prompt.findViewById(R.id.tvUpdateVersionJump)).getText().toString().contains("1.5.0"));
        prompt.findViewById(R.id.btnUpdateLater).performClick();
        // "Later" saves the offered versionCode, 68, as dismissed.
        assertEquals(68, app.getSharedPreferences("app_update_prefs", 0).getInt("dismissed_version_code", 0));
        // The same run for the dismissed version 68 now leaves the prompt hidden.
        new AppUpdateCheckRunnable(main.screenCaptureHelper, info, false, false).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!main.screenCaptureHelper.updateInfo.isShowing());

        // With the first flag true, the prompt shows again despite the saved dismissal.
        new AppUpdateCheckRunnable(main.screenCaptureHelper, info, true, false).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Granting install permission before confirming lets the download go ahead.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        main.screenCaptureHelper.updateInfo.findViewById(R.id.btnUpdateConfirm).performClick();
        // progressDialog is set as soon as the download starts and cleared once it ends, so
        // waiting for null waits for the download.
        assertNotNull(main.screenCaptureHelper.progressDialog);
        await(() -> main.screenCaptureHelper.progressDialog == null);
        // The finished package goes to the installer as an ACTION_VIEW intent carrying the
        // package-archive MIME type.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    // debug log and PC pairing: switched off in this build, each screen closes on creation; the pairing flow's camera and scan steps
    @Test
    public void debugLogAndPcPairingClose() {
        Application app = RuntimeEnvironment.getApplication();
        // Each of these screens calls finish() from onCreate.
        assertTrue(Robolectric.buildActivity(DebugLogActivity.class).create().get().isFinishing());
        PcPairActivity pair = Robolectric.buildActivity(PcPairActivity.class).create().get();
        assertTrue(pair.isFinishing());
        // The handler is used directly on the finishing activity. A false result gives the
        // camera-denied toast, and true starts the QR scanner for a result.
        new PcPairResultHandler(pair, 0).accept(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.pc_pair_camera_denied), toast());
        new PcPairResultHandler(pair, 0).accept(true);
        Intent scan = shadowOf(pair).getNextStartedActivityForResult().intent;
        assertEquals(PcQrScanActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(PcQrScanActivity.class, scan).create().get().isFinishing());
    }
}

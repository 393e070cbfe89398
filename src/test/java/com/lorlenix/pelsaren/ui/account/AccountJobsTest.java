/*
 * Robolectric tests for account jobs run against TestBackend: the account page for registered
 * users and guests, logout and token refresh, profile editing and onboarding, emergency contact,
 * avatar upload, youth mode, and privacy consent with the legal pages. Most tests register a
 * session through TestSession, open a screen either through MainActivity's bottom navigation or by
 * building the activity directly, click through it, and then check the UI, the shared preferences
 * and the backend, read back through AuthApi. Asynchronous steps are bridged by await, which
 * returns without failing, so each wait is followed by its own assertion. toast() and confirm()
 * read the latest toast and accept the latest dialog.
 */
package com.lorlenix.pelsaren.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity;
import com.lorlenix.pelsaren.ui.legal.PrivacyConsentDialog;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;
import com.lorlenix.pelsaren.ui.settings.YouthModeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.pelsaren.AnalyticsTracker;
import app.pelsaren.AuthApi;
import app.pelsaren.ErrorCodeException;
import app.pelsaren.LoginResult;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    /**
     * Polls up to 200 times, each round advancing main-looper time by 50 ms and sleeping 50 ms: at
     * most 10 s of looper time. It never fails on its own, so the caller asserts afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * A fresh client against the same backend the app uses, so tests can check what the server
     * holds without going through the app.
     */
    static AuthApi api() {
        return new AuthApi("https://api.vendor.example");
    }

    /**
     * Reads the app's stored access token, or null when no session is stored.
     */
    static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the first fragment of the given type among the activity's top-level fragments, or
     * null when there is none.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    static AccountFragment openAccount(MainActivity main) {
        main.findViewById(R.id.nav_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment account = fragment(main, AccountFragment.class);
        assertNotNull(account);
        return account;
    }

    /**
     * The latest dialog must be the confirmation: its positive button, button1, is clicked, and
     * the looper is idled so the click's handler runs.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Assumes every toast uses the custom layout with toastMessage. It returns null when none
        // has been shown.
        return t == null ? null : String.valueOf(((TextView) t.getView().findViewById(R.id.toastMessage)).getText());
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // Job: the account page of a registered user (profile shown, data export, clear memory, delete account).
    @Test
    public void accountPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginResult user = TestSession.registered(app);
        String token = token();
        AccountFragment account = openAccount(main());
        // The profile loads asynchronously, so the test waits for the nickname before checking the
        // rest.
        await(() -> user.profile.nickname.equals(account.binding.tvDisplayName.getText().toString()));
        assertEquals(user.profile.nickname, account.binding.tvDisplayName.getText().toString());
        assertEquals(text(R.string.account_preference_unset), account.binding.tvPreference.getText().toString());
        assertEquals(View.VISIBLE, account.binding.rowExportData.getVisibility());

        account.binding.rowExportData.performClick();
        assertEquals(text(R.string.account_export_preparing), toast());
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps the first
        // non-null one in the array. Calling it again afterwards would return the next intent
        // instead.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent chooser = started[0];
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        File export = new File(app.getCacheDir(), "exports/pelsaren-data-export.json");
        // The export file in the cache has to contain the user's id.
        assertTrue(new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8).contains(user.userId));

        account.binding.rowClearMemory.performClick();
        confirm();
        await(() -> text(R.string.account_clear_memory_done).equals(toast()));
        assertEquals(text(R.string.account_clear_memory_done), toast());

        account.binding.tvDeleteAccount.performClick();
        confirm();
        // Deleting the account clears the local session asynchronously, after the server call.
        await(() -> !PelsaRenCore.hasValidSession(app));
        assertFalse(PelsaRenCore.hasValidSession(app));
        try {
            // The token saved before deletion must now be refused by the server with an
            // ErrorCodeException.
            api().fetchCurrentUser(token);
            fail("the deleted account's token still works");
        } catch (ErrorCodeException expected) {
        }
        // The chooser intent was consumed earlier, so the next started activity is the
        // MainActivity restart.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // Job: the account page of a user without an avatar shows the default person icon.
    @Test
    public void accountPageShowsDefaultAvatar() throws Exception {
        TestSession.registered(RuntimeEnvironment.getApplication());
        AccountFragment account = openAccount(main());
        assertNotNull(account.binding.ivUserAvatar.getDrawable());
        // Compares the resource the drawable was created from, which shows that the placeholder is
        // in use, not just any image.
        assertEquals(R.drawable.ic_user_person, shadowOf(account.binding.ivUserAvatar.getDrawable()).getCreatedFromResId());
    }

    // Job: a registered user logs out from the account page: the server session ends, the old token gets 401.
    @Test
    public void logoutEndsServerSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        String token = token();
        AccountFragment account = openAccount(main());
        account.binding.rowLogout.performClick();
        confirm();
        // The local session ends synchronously on confirm, while the server may revoke the token
        // later, hence the polling below.
        assertFalse(PelsaRenCore.hasValidSession(app));
        boolean[] refused = new boolean[1];
        await(() -> {
            try {
                api().fetchCurrentUser(token);
                return false;
            } catch (Exception e) {
                // Only an ErrorCodeException ends the wait as a refusal. Any other exception
                // returns false and keeps the polling going.
                return refused[0] = e instanceof ErrorCodeException;
            }
        });
        assertTrue(refused[0]);
    }

    // Job: a revoked access token is refreshed without the user noticing (the account page loads); a refused
    // refresh (its refresh token already used) signs the user out at the next start.
    @Test
    public void revokedTokenRefreshedRefusedRefreshSignsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginResult user = TestSession.registered(app);
        // Replacing the access token makes the first authenticated call fail, which sends the app
        // to its refresh path.
        app.getSharedPreferences("pelsaren_auth_production", 0).edit().putString("access_token", "revoked").commit();
        openAccount(main());
        // The refresh is done once the stored token no longer equals "revoked".
        await(() -> !"revoked".equals(token()));
        assertTrue(PelsaRenCore.hasValidSession(app));
        assertEquals(user.userId, api().fetchCurrentUser(token()).id);
        // The refresh also rotates the refresh token, so the one held in the test's LoginResult is
        // now used up.
        assertFalse(user.refreshToken.equals(app.getSharedPreferences("pelsaren_auth_production", 0).getString("refresh_token", null)));

        // Putting back the revoked access token together with the already-used refresh token makes
        // the next refresh fail.
        app.getSharedPreferences("pelsaren_auth_production", 0).edit().putString("access_token", "revoked")
                .putString("refresh_token", user.refreshToken).commit();
        main();
        // A refused refresh clears the session when MainActivity starts.
        await(() -> !PelsaRenCore.hasValidSession(app));
        assertFalse(PelsaRenCore.hasValidSession(app));
    }

    // Job: the account page's edit row opens the profile editor (edit mode), which changes nickname and preference;
    // it opens and draws again with chatty saved.
    @Test
    public void editProfileFromAccountPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        AccountFragment account = openAccount(main());
        assertEquals(View.VISIBLE, account.binding.cardProfile.getVisibility());
        account.binding.rowEditProfile.performClick();
        // The edit row starts ProfileOnboardingActivity with edit_mode set. The test builds it
        // from that same intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("edit_mode", false));
        ProfileOnboardingActivity edit = Robolectric.buildActivity(ProfileOnboardingActivity.class, intent).setup().get();
        edit.binding.etNickname.setText("改过的名字");
        edit.binding.optionChatty.performClick();
        edit.binding.btnSubmit.performClick();
        // Submitting saves to the server and then finishes the activity, so isFinishing marks the
        // save as done.
        await(edit::isFinishing);
        UserProfile server = api().fetchCurrentUser(token());
        assertEquals("改过的名字", server.nickname);
        assertEquals("chatty", server.companionPreference);
        AccountFragment again = openAccount(main());
        assertEquals("改过的名字", again.binding.tvNickname.getText().toString());
        ProfileOnboardingActivity reopened = Robolectric.buildActivity(ProfileOnboardingActivity.class, intent).setup().get();
        // The slider is drawn into an off-screen 200 by 50 bitmap before its value is read.
        reopened.binding.sliderPreference.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 50, android.graphics.Bitmap.Config.ARGB_8888)));
        // 2 is the slider position the test expects for the saved chatty preference.
        assertEquals(2f, reopened.binding.sliderPreference.getValue(), 0f);
    }

    // Job: onboarding skipped, then the screen closed while the skip is being saved: no main screen opens afterwards.
    @Test
    public void onboardingSkipClosedWhileSaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        org.robolectric.android.controller.ActivityController<ProfileOnboardingActivity> controller =
                Robolectric.buildActivity(ProfileOnboardingActivity.class).setup();
        ProfileOnboardingActivity onboarding = controller.get();
        // Clears any intents started during setup, so the final check only sees what the skip
        // starts.
        shadowOf(app).clearNextStartedActivities();
        onboarding.binding.btnSkip.performClick();
        // The skip button stays disabled while the save is running.
        assertFalse(onboarding.binding.btnSkip.isEnabled());
        // The activity is destroyed while the save is still running.
        controller.pause().stop().destroy();
        // The button is enabled again once the save finishes, even after destroy. By then the
        // activity must not have started anything.
        await(onboarding.binding.btnSkip::isEnabled);
        assertTrue(onboarding.binding.btnSkip.isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Job: the account page of a guest (no safety, export or delete rows; login prompt; log out).
    @Test
    public void guestAccountAndLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.guest(app);
        AccountFragment account = openAccount(main());
        assertEquals(View.GONE, account.binding.rowExportData.getVisibility());
        assertEquals(View.GONE, account.binding.tvDeleteAccount.getVisibility());
        // Guests see none of the data-export, account-deletion or emergency-contact rows.
        assertEquals(View.GONE, account.binding.cardEmergencyContact.getVisibility());
        // Tapping the phone line opens LoginActivity.
        account.binding.tvPhone.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        account.binding.rowLogout.performClick();
        confirm();
        assertFalse(PelsaRenCore.hasValidSession(app));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The mask ignores any other flags: the restart only needs to start a new task and clear
        // the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    // Job: emergency contact (read, save with separate consent, delete), opened from the account page.
    @Test
    public void emergencyContact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        AccountFragment account = openAccount(main());
        account.binding.rowEmergencyContact.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        EmergencyContactActivity form = Robolectric.buildActivity(EmergencyContactActivity.class, intent).setup().get();
        // With no contact stored on the server, the delete button ends up hidden once the form has
        // loaded.
        await(() -> form.binding.btnDelete.getVisibility() == View.GONE);
        assertEquals(View.GONE, form.binding.btnDelete.getVisibility());

        form.binding.etName.setText("妈妈");
        form.binding.etRelationship.setText("母亲");
        form.binding.etPhone.setText("13800138000");
        form.binding.btnSave.performClick();
        // Saving without the consent box checked shows the failure toast, and nothing reaches the
        // server.
        assertEquals(text(R.string.account_emergency_contact_save_failed), toast());
        assertFalse(api().getEmergencyContact(token()).configured);
        form.binding.cbConsent.setChecked(true);
        form.binding.btnSave.performClick();
        await(() -> form.hasContact);
        assertEquals(text(R.string.account_emergency_contact_saved), toast());
        // After a successful save the consent box is unchecked again, so each save needs consent
        // anew.
        assertFalse(form.binding.cbConsent.isChecked());

        // A second form started from the same intent loads the saved contact from the server.
        EmergencyContactActivity again = Robolectric.buildActivity(EmergencyContactActivity.class, intent).setup().get();
        await(() -> again.hasContact);
        assertEquals("妈妈", again.binding.etName.getText().toString());
        assertEquals(View.VISIBLE, again.binding.btnDelete.getVisibility());
        AccountFragment page = openAccount(main());
        // The account page shows the phone masked, keeping its first three and last four digits,
        // next to the relationship.
        await(() -> page.binding.tvEmergencyContactStatus.getText().toString().contains("138****8000"));
        assertTrue(page.binding.tvEmergencyContactStatus.getText().toString().contains("母亲"));
        again.binding.btnDelete.performClick();
        confirm();
        await(() -> text(R.string.account_emergency_contact_deleted).equals(toast()));
        assertFalse(api().getEmergencyContact(token()).configured);
    }

    // Job: personal profile edit: avatar pick, crop (SquareCropView) and upload; clear messages.
    @Test
    public void personalProfileAvatarCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginResult user = TestSession.registered(app);
        PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
        await(() -> user.profile.nickname.equals(profile.binding.tvDisplayName.getText().toString()));
        assertEquals(user.profile.nickname, profile.binding.tvDisplayName.getText().toString());
        profile.binding.avatarTapArea.performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        File png = new File(app.getCacheDir(), "picked.png");
        // A 400 by 300 PNG filled with a solid colour is written to the cache and returned as the
        // picked image's file URI.
        Bitmap picked = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
        // Receiving the picked image makes the profile screen start AvatarCropActivity for a
        // result. Its intent is passed back with the crop result below.
        Intent cropIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        AvatarCropActivity crop = Robolectric.buildActivity(AvatarCropActivity.class, cropIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once laid out, the crop view holds a non-empty crop rectangle.
        assertFalse(crop.binding.cropView.cropRect.isEmpty());
        crop.binding.btnCropConfirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(profile).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        await(() -> profile.avatarChanged);
        assertEquals(text(R.string.account_avatar_updated), toast());
        UserProfile server = api().fetchCurrentUser(token());
        assertNotNull(server.avatarUrl);
        // The avatar URL cached locally has to match the one the server returns after upload.
        assertEquals(server.avatarUrl, PelsaRenCore.avatarUrl(app));
        profile.binding.rowClearMessages.performClick();
        confirm();
        await(() -> profile.messagesCleared);
        assertEquals(text(R.string.account_clear_messages_done), toast());
        Intent result = shadowOf(profile).getResultIntent();
        // The activity reports both changes to its caller through extras in its result intent.
        assertTrue(result.getBooleanExtra("avatar_changed", false) && result.getBooleanExtra("messages_cleared", false));
    }

    // Job: youth mode on and off with a PIN (a wrong PIN is refused), and its purchase limit while on.
    @Test
    public void youthMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        YouthModeActivity youth = Robolectric.buildActivity(YouthModeActivity.class).setup().get();
        // The screen first syncs youth-mode state from the server. syncing stays true until that
        // finishes.
        await(() -> !youth.syncing);
        assertFalse(AnalyticsTracker.isYouthModeEnabled(app));
        assertFalse(PelsaRenCore.isPurchaseRestricted(app));
        // Enabling takes a PIN typed twice, which has to match.
        youth.binding.switchYouthMode.setChecked(true);
        youth.binding.etYouthPin.setText("1234");
        youth.binding.etYouthPinConfirm.setText("1234");
        youth.binding.btnYouthModeConfirm.performClick();
        await(() -> !youth.syncing && AnalyticsTracker.isYouthModeEnabled(app));
        assertTrue(PelsaRenCore.isPurchaseRestricted(app));

        youth.binding.switchYouthMode.setChecked(false);
        // A wrong unlock PIN is refused, and youth mode stays on.
        youth.binding.etYouthPinUnlock.setText("9999");
        youth.binding.btnYouthModeConfirm.performClick();
        await(() -> !youth.syncing);
        assertTrue(AnalyticsTracker.isYouthModeEnabled(app));
        // The switch is set again before the retry, so the retry doesn't depend on where the
        // refusal left it.
        youth.binding.switchYouthMode.setChecked(false);
        youth.binding.etYouthPinUnlock.setText("1234");
        youth.binding.btnYouthModeConfirm.performClick();
        await(() -> !youth.syncing && !AnalyticsTracker.isYouthModeEnabled(app));
        assertFalse(AnalyticsTracker.isYouthModeEnabled(app));
        assertFalse(PelsaRenCore.isPurchaseRestricted(app));
    }

    // Job: the privacy consent dialog on first start (reject leaves, accept is stored) and the legal web pages.
    @Test
    public void privacyConsentAndLegalPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity first = main();
        PrivacyConsentDialog refused = fragment(first, PrivacyConsentDialog.class);
        // The dialog can't be cancelled, so it ends only through a button. Rejecting finishes
        // MainActivity.
        assertFalse(refused.isCancelable());
        refused.binding.btnPrivacyReject.performClick();
        assertTrue(first.isFinishing());

        // Nothing was stored by the rejection, so a new MainActivity shows the dialog again.
        MainActivity main = main();
        PrivacyConsentDialog consent = fragment(main, PrivacyConsentDialog.class);
        Spanned body = (Spanned) consent.binding.tvPrivacyConsentBody.getText();
        ClickableSpan[] links = body.getSpans(0, body.length(), ClickableSpan.class);
        // The body has two clickable links. The first opens the user agreement in
        // LegalWebActivity.
        assertEquals(2, links.length);
        links[0].onClick(consent.binding.tvPrivacyConsentBody);
        LegalWebActivity page = Robolectric.buildActivity(LegalWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(text(R.string.account_user_agreement), page.binding.toolbarTitle.getText().toString());
        assertEquals("https://site-a.example/legal/agreement.html", shadowOf(page.binding.webView).getLastLoadedUrl());

        consent.binding.btnPrivacyAccept.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting saves consent version 3, removes the dialog, and stops it from showing on the
        // next start.
        assertEquals(3, app.getSharedPreferences("pelsaren_prefs", 0).getInt("privacy_policy_version", 0));
        assertFalse(consent.isAdded());
        assertNull(fragment(main(), PrivacyConsentDialog.class));

        // The purchase agreement is checked against the digest the commerce catalog records, loaded as the checkout does.
        TestSession.registered(app);
        app.pelsaren.CommerceApi api = new app.pelsaren.CommerceApi(app);
        // fetchProducts is a Kotlin suspend function. runBlocking passes it the continuation, so
        // the call blocks until the catalog is loaded.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.fetchProducts(api.currentSession(), cont));
        LegalWebActivity purchase = Robolectric.buildActivity(LegalWebActivity.class, new Intent(app, LegalWebActivity.class)
                .putExtra("purchase_document", true).putExtra("purchase_version", "purchase-20261022-v2")).setup().get();
        assertFalse(purchase.isFinishing());
        // A version found in the catalog is shown with loadDataWithBaseURL, using a base URL built
        // from that version.
        assertEquals("https://app-host.example/legal/purchase-20261022-v2.html",
                shadowOf(purchase.binding.webView).getLastLoadDataWithBaseURL().baseUrl);
        LegalWebActivity unknown = Robolectric.buildActivity(LegalWebActivity.class, new Intent(app, LegalWebActivity.class)
                .putExtra("purchase_document", true).putExtra("purchase_version", "purchase-19990101-v1")).setup().get();
        // A version the catalog doesn't list makes the screen finish.
        assertTrue(unknown.isFinishing());
    }

    // Job: profile onboarding (nickname of at least two characters, companion preference), then the main screen.
    @Test
    public void profileOnboarding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        ProfileOnboardingActivity onboarding = Robolectric.buildActivity(ProfileOnboardingActivity.class).setup().get();
        // " a " counts as a single character after trimming, below the two-character minimum, so
        // submit stays disabled.
        onboarding.binding.etNickname.setText(" a ");
        assertFalse(onboarding.binding.btnSubmit.isEnabled());
        onboarding.binding.etNickname.setText("小明同学");
        onboarding.binding.optionQuiet.performClick();
        onboarding.binding.btnSubmit.performClick();
        await(onboarding::isFinishing);
        // Onboarding that isn't in edit mode finishes by starting MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        UserProfile server = api().fetchCurrentUser(token());
        assertEquals("小明同学", server.nickname);
        assertEquals("quiet", server.companionPreference);
        assertEquals("小明同学", PelsaRenCore.getNickname(app));
    }
}

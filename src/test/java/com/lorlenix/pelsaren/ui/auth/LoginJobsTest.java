/*
 * Robolectric tests for the login screen run against TestBackend: guest login, one-click login
 * falling back to SMS, phone and SMS login, a guest upgrading by SMS, and the two third-party app
 * logins. Each test opens LoginActivity, either from the drawer while signed out or from an
 * intent, and waits for its authJob to complete. It then drives the buttons and checks the session
 * through PelsaRenCore and the activity started next. SMS codes are read from the backend's outbox
 * endpoint. Third-party logins are simulated by registering the app's package with the package
 * manager and feeding responses back to the app.
 */
package com.lorlenix.pelsaren.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;
import com.lorlenix.pelsaren.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.pelsaren.ActivityNavigator;
import app.pelsaren.ChatRepository;
import app.pelsaren.LoginMethod;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.WeChatAuth;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String PHONE = "13912345678";

    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    /**
     * Polls up to 200 times, each round advancing main-looper time by 50 ms and sleeping 50 ms: at
     * most 10 s of looper time. It never fails on its own, so callers assert afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Returns only after the activity's authJob has completed, so the screen's startup state is
     * settled before the test clicks anything.
     */
    static LoginActivity open(Intent intent) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        await(() -> login.authJob.isCompleted());
        return login;
    }

    /**
     * With no session, the account tab starts LoginActivity instead of opening the account page.
     * The test asserts that and opens the started intent.
     */
    static LoginActivity openFromDrawer() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.nav_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    static String message(LoginActivity login) {
        View phone = login.binding.phoneLoginSection;
        // The phone section has its own message view, so the method reads that one while the
        // section is visible and the general one otherwise.
        return String.valueOf((phone.getVisibility() == View.VISIBLE ? login.binding.tvPhoneLoginMessage : login.binding.tvLoginMessage).getText());
    }

    /**
     * Registers a launcher activity for the package, so the app finds it as installed. The checked
     * exception from adding the filter is rethrown unchecked.
     */
    static void install(String packageName, String activity) {
        ComponentName component = new ComponentName(packageName, activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signed in, then back to the main screen; a new registered user is first asked for a nickname and preference. */
    static void assertSignedInAndBackToMain(boolean guest) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PelsaRenCore.hasValidSession(app));
        assertEquals(guest, PelsaRenCore.isGuest(app));
        // Consumes the next started activity: guests go straight back to MainActivity, while new
        // registered users go to ProfileOnboardingActivity first.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals((guest ? MainActivity.class : ProfileOnboardingActivity.class).getName(), next.getComponent().getClassName());
    }

    // Job: guest login from the login sheet and the login screen (one device hash, one guest; adult and AI-disclosure confirmations sent).
    @Test
    public void guestLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.nav_warm_beans).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The warm-beans tab opens the login sheet for a signed-out user, and the test finds the
        // sheet by its tag.
        LoginBottomSheet sheet = (LoginBottomSheet) main.getSupportFragmentManager().findFragmentByTag("LoginBottomSheet");
        sheet.binding.cbAgreement.setChecked(true);
        sheet.binding.btnGuestLogin.performClick();
        await(() -> PelsaRenCore.hasValidSession(app));
        assertTrue(PelsaRenCore.isGuest(app));
        assertFalse(sheet.isAdded());
        String guestId = PelsaRenCore.getUserId(app);
        // Only the session is cleared. The device identity stays, so the next guest login gets the
        // same id.
        PelsaRenCore.instance.clearSession(app);

        LoginActivity login = openFromDrawer();
        login.binding.btnGuestLogin.performClick();
        // Without the agreement box checked, the login is refused with a message, and no session
        // starts.
        assertEquals(app.getString(R.string.login_agreement_required), message(login));
        assertFalse(PelsaRenCore.hasValidSession(app));
        login.binding.cbAgreement.setChecked(true);
        login.binding.btnGuestLogin.performClick();
        await(() -> PelsaRenCore.hasValidSession(app));
        assertSignedInAndBackToMain(true);
        assertEquals(guestId, PelsaRenCore.getUserId(app));
        // Once a registered login has happened on this device, guest login is refused there.
        PelsaRenCore.deviceIdentityPrefs(app).edit().putBoolean("completed_registered_login", true).commit();
        PelsaRenCore.instance.clearSession(app);
        LoginActivity again = open(new Intent(app, LoginActivity.class));
        again.binding.cbAgreement.setChecked(true);
        again.binding.btnGuestLogin.performClick();
        assertEquals(app.getString(R.string.login_guest_device_registered), message(again));
        assertFalse(again.loading);
    }

    // Job: one-click login, opened as the login sheet's phone entry does; the carrier SDK stand-in refuses, the screen falls back to the SMS form.
    @Test
    public void oneClickFallsBackToSms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is built the way the login sheet's phone entry builds it.
        LoginActivity login = open(ActivityNavigator.createIntent(app, null, true, "login_sheet_phone", false, 8));
        // One-click login isn't available in the test setup, so the screen switches to the SMS
        // form, and nothing is left loading.
        assertFalse(login.isOneClickAvailable());
        assertEquals(LoginMethod.PHONE_LOGIN, login.loginMethod);
        assertEquals(View.VISIBLE, login.binding.phoneLoginSection.getVisibility());
        assertFalse(login.oneClickEnabled);
        assertFalse(login.loading);
    }

    // Job: phone/SMS login: the server texts a code (its stand-in outbox), the user types it in.
    @Test
    public void phoneSmsLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openFromDrawer();
        login.binding.cbAgreement.setChecked(true);
        login.binding.btnPhoneLogin.performClick();
        assertEquals(View.VISIBLE, login.binding.phoneLoginSection.getVisibility());
        // Seven digits fail the phone check, and the error appears on the input layout.
        login.binding.etPhone.setText("1391234");
        login.binding.btnSendCode.performClick();
        assertEquals(app.getString(R.string.login_phone_invalid), String.valueOf(login.binding.phoneInputLayout.getError()));
        login.binding.etPhone.setText(PHONE);
        login.binding.btnSendCode.performClick();
        // Sending succeeded once the cooldown has started and loading has ended.
        await(() -> login.codeCooldown && !login.loading);
        // The sent-to message shows the number masked, keeping its first three and last four
        // digits.
        assertTrue(message(login).contains("139****5678"));
        String code = smsOutbox(PHONE);
        // Picks a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        login.binding.etCode.setText(code.equals("000000") ? "111111" : "000000");
        login.binding.btnLogin.performClick();
        await(() -> !login.loading);
        assertFalse(PelsaRenCore.hasValidSession(app));
        // A wrong code leaves the user signed out, and the error shows in the phone section.
        assertEquals(View.VISIBLE, login.binding.tvPhoneLoginMessage.getVisibility());
        login.binding.etCode.setText(code);
        login.binding.btnLogin.performClick();
        await(() -> PelsaRenCore.hasValidSession(app));
        assertSignedInAndBackToMain(false);
        // A registered login marks the device, which is what later blocks guest login in
        // guestLogin.
        assertTrue(PelsaRenCore.deviceIdentityPrefs(app).getBoolean("completed_registered_login", false));
    }

    // Job: a guest upgrades by SMS (the login screen's upgrade flow, "聊天记录和已购内容都会保留"): the guest becomes the
    // registered account, its id and its chat history (here a call record: a guest doesn't text, ChatActivity sends for
    // registered accounts only) kept.
    @Test
    public void guestUpgradeBySmsKeepsAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String guestId = TestSession.guest(app).userId;
        // Records a 65,000 ms call, which the timeline shows as 1:05.
        new ChatRepository(app).recordCall(0L, 65_000L, "call-guest", null);
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        // A guest session opens the login screen in upgrade mode, with its own subtitle.
        assertEquals(app.getString(R.string.login_upgrade_subtitle), String.valueOf(login.binding.tvLoginSubtitle.getText()));
        login.binding.cbAgreement.setChecked(true);
        login.binding.btnPhoneLogin.performClick();
        login.binding.etPhone.setText("13900001111");
        login.binding.btnSendCode.performClick();
        await(() -> login.codeCooldown && !login.loading);
        login.binding.etCode.setText(smsOutbox("13900001111"));
        login.binding.btnLogin.performClick();
        await(() -> !PelsaRenCore.isGuest(app));
        // After the upgrade the account keeps the guest's user id, and its timeline keeps the call
        // record.
        assertEquals(guestId, PelsaRenCore.getUserId(app));
        assertEquals("与小暖通话 1:05", new ChatRepository(app).fetchTimeline(null).get(0).text);
    }

    /**
     * Asks the backend for the last code sent to the number. The response is closed by
     * try-with-resources.
     */
    private static String smsOutbox(String phone) throws Exception {
        Request request = new Request.Builder().url("https://api.vendor.example/api/standin/sms-outbox?phone=" + phone).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getString("code");
        }
    }

    // Job: WeChat login: refused without WeChat; with it, the code WeChat hands back to WXEntryActivity signs in.
    @Test
    public void weChatLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The static handle is cleared, so no handle left over from an earlier test affects the
        // install check.
        WeChatAuth.api = null;
        LoginActivity login = openFromDrawer();
        assertEquals(View.VISIBLE, login.binding.btnWeChatLogin.getVisibility());
        login.binding.cbAgreement.setChecked(true);
        login.binding.btnWeChatLogin.performClick();
        // Without the app's package installed, the button only shows the install-required message.
        assertEquals(app.getString(R.string.login_wechat_install_required), message(login));
        install("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        login.binding.btnWeChatLogin.performClick();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the launch extras, so the response can echo its state, which
        // the app checks.
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = -4;
        denied.state = req.state;
        // An error response with a matching state shows its code in the message and starts no
        // session.
        answerFromWeChat(denied);
        assertEquals("微信授权失败(-4)", message(login));
        assertFalse(PelsaRenCore.hasValidSession(app));
        login.binding.btnWeChatLogin.performClick();
        req = new SendAuth.Req(shadowOf(app).getNextStartedActivity().getExtras());
        SendAuth.Resp granted = new SendAuth.Resp();
        // nanoTime keeps the code unique, so the backend never sees a code it has already
        // accepted.
        granted.code = "wx-code-" + System.nanoTime();
        granted.state = req.state;
        answerFromWeChat(granted);
        await(() -> PelsaRenCore.hasValidSession(app));
        assertSignedInAndBackToMain(false);
    }

    /**
     * Serialises the response into extras and launches WXEntryActivity with them, as the app would
     * receive the reply. Idling lets the result reach LoginActivity.
     */
    private static void answerFromWeChat(SendAuth.Resp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job: QQ login: refused without QQ; with it, the access token QQ returns through onActivityResult signs in.
    @Test
    public void qqLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openFromDrawer();
        assertEquals(View.VISIBLE, login.binding.btnQqLogin.getVisibility());
        login.binding.cbAgreement.setChecked(true);
        login.binding.btnQqLogin.performClick();
        assertEquals(app.getString(R.string.login_qq_install_required), message(login));
        install("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
        login.binding.btnQqLogin.performClick();
        ShadowActivity.IntentForResult toQq = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", toQq.intent.getComponent().getPackageName());
        // A response without access_token is refused with a message that names the missing field.
        shadowOf(login).receiveResult(toQq.intent, Activity.RESULT_OK, new Intent().putExtra("standin_qq_response", "{\"openid\":\"o1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QQ 未返回 access_token", message(login));
        login.binding.btnQqLogin.performClick();
        toQq = shadowOf(login).getNextStartedActivityForResult();
        // nanoTime makes each run's token unique.
        String token = "qq-token-" + System.nanoTime();
        shadowOf(login).receiveResult(toQq.intent, Activity.RESULT_OK,
                new Intent().putExtra("standin_qq_response", "{\"access_token\":\"" + token + "\",\"openid\":\"o1\"}"));
        await(() -> PelsaRenCore.hasValidSession(app));
        assertSignedInAndBackToMain(false);
    }
}

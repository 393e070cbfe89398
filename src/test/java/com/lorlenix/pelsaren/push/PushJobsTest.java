/*
 * Robolectric tests of push setup: choosing a vendor from brand and maker, registering each
 * vendor's client through PushBootstrap, reporting tokens to the back end, and the receivers and
 * SDK classes that deliver messages. Before each test, push state is reset by a logout with no
 * token, policy version 3 is stored and a session is registered. Results are read from the
 * push_token_reporter prefs, which hold the last token and vendor, and from log lines scanned by
 * warned.
 */
package com.lorlenix.pelsaren.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hms.push.RemoteMessage;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.xiaomi.mipush.sdk.BaseScenePushService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.SubscribeRemindManager;
import com.xiaomi.mipush.sdk.aidl.IScenePushCallback;
import com.xiaomi.mipush.sdk.aidl.IScenePushInterface;
import com.xiaomi.push.jj;
import com.xiaomi.push.jk;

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
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private Application app;

    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A logout with a null access token clears push state from an earlier test, such as the
        // last reported token, before the session is registered again.
        PushBootstrap.INSTANCE.onLogout(app, null);
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
        TestSession.registered(app);
    }

    /**
     * Unlike OverlayJobsTest.waitFor, this version asserts. It runs up to 200 rounds of due
     * main-looper tasks plus a 50 ms real sleep, about 10 s of wall time, after which the
     * condition must hold.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /**
     * True when any captured log message contains the text; tests use it both to find expected
     * warnings and to show that a failure was never logged.
     */
    static boolean warned(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg != null && item.msg.contains(text)) return true;
        return false;
    }

    /**
     * Prefs the token reporter writes to; last_token and last_vendor show which token was reported
     * and under which vendor.
     */
    private SharedPreferences reporter() {
        return app.getSharedPreferences("push_token_reporter", 0);
    }

    // Job: the push vendor is chosen by device brand and maker.
    @Test
    public void selectorMapsBrandsToVendors() {
        // select takes brand and maker joined by a space. Sub-brands map to their parent vendor,
        // and an unknown pair gives null.
        assertEquals(PushVendor.HUAWEI, PushVendorSelector.INSTANCE.select("HUAWEI HUAWEI"));
        assertEquals(PushVendor.HONOR, PushVendorSelector.INSTANCE.select("HONOR HONOR"));
        assertEquals(PushVendor.XIAOMI, PushVendorSelector.INSTANCE.select("Redmi Xiaomi"));
        assertEquals(PushVendor.OPPO, PushVendorSelector.INSTANCE.select("OnePlus OnePlus"));
        assertEquals(PushVendor.VIVO, PushVendorSelector.INSTANCE.select("iQOO vivo"));
        assertNull(PushVendorSelector.INSTANCE.select("google Google"));
        assertTrue(PushVendorSelector.INSTANCE.clientFor(app, PushVendor.OPPO) instanceof OppoPushClient);
    }

    // Job: MainActivity starts push on a Xiaomi phone; the MiPush register result is reported to the back end.
    @Test
    public void mainActivityRegistersXiaomiAndReportsToken() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setManufacturer("Xiaomi");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the MiPush reg id equals the token the reporter last recorded, then checks
        // that it was filed under xiaomi.
        waitFor(() -> MiPushClient.getRegId(app) != null && MiPushClient.getRegId(app).equals(reporter().getString("last_token", null)));
        assertEquals("xiaomi", reporter().getString("last_vendor", null));
        // The 1.5 s sleep gives a failing back-end report time to log before the test checks that
        // it did not.
        Thread.sleep(1500);
        assertFalse(warned("token register failed"));
        // A stale access token: the back end refuses the report.
        app.getSharedPreferences("pelsaren_auth_production", 0).edit().putString("access_token", "stale").commit();
        PushTokenReporter.INSTANCE.reportCachedIfNeeded(app);
        waitFor(() -> warned("token register failed: HTTP 401"));
    }

    // Job: each other vendor's client registers through PushBootstrap (only after consent), its token is reported, and logout unregisters it.
    @Test
    public void eachVendorClientRegisters() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        // With policy version 2, onLogin must neither register nor report anything.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 2).commit();
        PushBootstrap.INSTANCE.onLogin(app);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reporter().getString("last_vendor", null));
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
        String[][] brands = {{"HUAWEI", "huawei"}, {"HONOR", "honor"}, {"OPPO", "oppo"}, {"vivo", "vivo"}};
        for (String[] brand : brands) {
            ShadowBuild.setBrand(brand[0]);
            ShadowBuild.setManufacturer(brand[0]);
            // Clearing the reporter before each login makes the wait see this vendor's write
            // instead of the previous one.
            reporter().edit().clear().commit();
            PushBootstrap.INSTANCE.onLogin(app);
            waitFor(() -> brand[1].equals(reporter().getString("last_vendor", null)));
            assertFalse(reporter().getString("last_token", "").isEmpty());
        }
        Thread.sleep(1500);
        assertFalse(warned("token register failed"));
        assertFalse(warned("register error"));
        // Logout with the current access token must clear the cached token and unregister without
        // logging a failure.
        PushBootstrap.INSTANCE.onLogout(app, app.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null));
        assertNull(reporter().getString("last_token", null));
        Thread.sleep(1000);
        assertFalse(warned("unregister failed"));
    }

    // Job: push messages and register results reach the receivers and services.
    @Test
    public void pushMessagesAreReceived() throws Exception {
        // A pass-through message broadcast to the MiPush receiver must be logged with its content.
        Intent passThrough = new Intent().setClassName(app, XiaomiPushMessageReceiver.class.getName())
                .putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_PASS_THROUGH)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("t", "hello from mipush"));
        app.sendBroadcast(passThrough);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(warned("hello from mipush"));

        List<Object> errors = new ArrayList<>();
        // A fresh receiver instance delivers the failed register result to this client's error
        // callback, so the callback is held outside the receiver instance. Code 5 with null
        // arguments yields the error string checked below.
        new XiaomiPushClient(app).register(token -> null, err -> errors.add(err));
        MiPushCommandMessage failed = new MiPushCommandMessage("register", null, 5L, null);
        new XiaomiPushMessageReceiver().onReceiveRegisterResult(app, failed);
        assertTrue(errors.contains("xiaomi register fail code=5 "));

        // HMS messages are logged with their data, and a refreshed token is reported at once under
        // huawei.
        HuaweiMessagingService service = Robolectric.setupService(HuaweiMessagingService.class);
        service.onMessageReceived(new RemoteMessage("{\"kind\":\"greeting\"}"));
        assertTrue(warned("{\"kind\":\"greeting\"}"));
        service.onNewToken("refreshed-hms-token");
        assertEquals("refreshed-hms-token", reporter().getString("last_token", null));
        assertEquals("huawei", reporter().getString("last_vendor", null));
    }

    // Job: a register result that carries no arguments reaches the error callback (no reg id).
    @Test
    public void registerResultWithoutArgumentsIsAnError() throws Exception {
        List<Object> errors = new ArrayList<>();
        new XiaomiPushClient(app).register(token -> null, err -> errors.add(err));
        // An empty argument list with code 0 still counts as a failure, because there is no reg id
        // to take.
        new XiaomiPushMessageReceiver().onReceiveRegisterResult(app, new MiPushCommandMessage("register", new ArrayList<>(), 0L, null));
        assertTrue(errors.contains("xiaomi register fail code=0 "));
    }

    // Job: the MiPush SDK classes: subscribe-remind requests and the scene push service binder.
    @Test
    public void miPushSdkClasses() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // With no MiPush service package installed, the request answers ERROR_NOT_SUPPORT, and
        // this is checked without idling the looper.
        SubscribeRemindManager.requestSubscribeRemind(app, new Bundle(), (code, params) -> codes.add(code));
        assertEquals(Integer.valueOf(SubscribeRemindManager.ERROR_NOT_SUPPORT), codes.get(0));

        // A package with supportSubscribeRemind meta-data and a stub binder let the request bind.
        // The stub's a method answers SUCCESS with the given bundle, and b, c and d do nothing.
        PackageInfo xmsf = new PackageInfo();
        xmsf.packageName = "com.xiaomi.xmsf";
        xmsf.applicationInfo = new ApplicationInfo();
        xmsf.applicationInfo.packageName = "com.xiaomi.xmsf";
        xmsf.applicationInfo.metaData = new Bundle();
        xmsf.applicationInfo.metaData.putBoolean("supportSubscribeRemind", true);
        shadowOf(app.getPackageManager()).installPackage(xmsf);
        jk.a service = new jk.a() {
            public void a(Bundle p, jj cb) throws android.os.RemoteException { cb.a(SubscribeRemindManager.SUCCESS, p); }
            public void b(Bundle p, jj cb) { }
            public void c(Bundle p, jj cb) { }
            public void d(Bundle p, jj cb) { }
        };
        Intent bind = new Intent("com.xiaomi.xms.subscribeRemindService").setPackage("com.xiaomi.xmsf");
        // Unbinding is made to throw IllegalArgumentException, and the request must still report
        // SUCCESS.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.xiaomi.xmsf", "Remind"), service);
        SubscribeRemindManager.requestSubscribeRemind(app, new Bundle(), (code, params) -> codes.add(code));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(SubscribeRemindManager.SUCCESS), codes.get(codes.size() - 1));

        // The list is synchronized and replaces the service's own before binding, because the wake
        // entry arrives after notifyResult and is polled for.
        List<String> results = java.util.Collections.synchronizedList(new ArrayList<>());
        ScenePushService scene = Robolectric.setupService(ScenePushService.class);
        scene.results = results;
        IScenePushInterface binder = (IScenePushInterface) scene.onBind(new Intent());
        // notifyResult reaches onNotifyResult before it returns, while the wake-up arrives later
        // and must be waited for.
        binder.notifyResult(7, "req-1");
        assertTrue(results.contains("7:req-1"));
        waitFor(() -> results.contains("wake"));
    }

    /**
     * Records each callback as a string in results so the test can check which calls the base
     * service made.
     */
    public static class ScenePushService extends BaseScenePushService {
        List<String> results = new ArrayList<>();

        @Override
        public void onNotifyResult(int resultCode, String msg) {
            results.add(resultCode + ":" + msg);
        }

        @Override
        public void onQueryPushMessageInfo(android.content.Context context, Bundle extra, IScenePushCallback callback) {
        }

        @Override
        public void onWakeUp(Intent intent) {
            results.add("wake");
        }
    }
}

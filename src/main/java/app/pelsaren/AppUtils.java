package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.profileinstaller.ProfileInstaller;
import androidx.viewbinding.ViewBindings;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * Shared helpers of the app: view lookups for the view bindings, session and account reads,
 * toasts and analytics, bundles from pairs, the speech speed preference, vector path node copies
 * and the thread-context hooks of the app's coroutine copy.
 *
 * <p>Instances act as a font callback (onFontRetrieved / onFontRetrievalFailed, delivered through
 * onTypefaceReady, applyTypeface and update) and as the base of a few small value and body
 * classes, which override what they need.
 */
public class AppUtils {
    /** Receiver of trackEvent, like a Kotlin object. */
    public static final AppUtils INSTANCE = new AppUtils();

    /** Returned by enterContext when there is no thread-local state to restore. */
    public static final Object UNDEFINED = new JobSupport.Symbol("NO_THREAD_ELEMENTS");

    /** Diagnostics for applyConfig; null means none are reported. */
    public static final ConfigType defaultConfig = null;

    /** Application context cached for getSpeechSpeed; set by callers before they use it. */
    public static Context appContext;

    private static final ProfileInstaller.DiagnosticsCallback NO_DIAGNOSTICS = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
        }

        @Override
        public void onResultReceived(int code, Object data) {
        }
    };

    public AppUtils() {
    }

    // ---- view lookups (ViewBindings.findChildViewById: a direct child or deeper, null if absent)

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findOptionalView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findRequiredView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    // ---- session and account (the stored session lives in PelsaRenCore)

    public static boolean isGuestMode(Context context) {
        return PelsaRenCore.isGuest(context);
    }

    public static boolean isLoggedIn(Context context) {
        return PelsaRenCore.isLoggedIn(context);
    }

    /**
     * The session's access token: its one caller (AccountFragment's emergency contact line) hands it to
     * AuthApi.getEmergencyContact as the bearer token.
     */
    public static String getUserId(Context context) {
        return PelsaRenCore.accessToken(context);
    }

    public static String getNickname(Context context) {
        return PelsaRenCore.getNickname(context);
    }

    public static String getAvatarUrl(Context context) {
        return PelsaRenCore.avatarUrl(context);
    }

    /** The account's preferences (phone_masked, companion_preference ...). */
    public static SharedPreferences getUserPrefs(Context context) {
        return PelsaRenCore.authPrefs(context);
    }

    /** A blank stored phone counts as none. */
    public static String normalizePhone(String phone) {
        return PelsaRenCore.blankToNull(phone);
    }

    /**
     * A signed-in, non-guest account without a phone number came in through WeChat or QQ.
     */
    public static boolean isSocialLogin(Context context) {
        if (!PelsaRenCore.hasValidSession(context) || PelsaRenCore.isGuest(context)) {
            return false;
        }
        return normalizePhone(getUserPrefs(context).getString("phone_masked", null)) == null;
    }

    // ---- toasts and analytics (Kotlin default-argument forms: mask bits mark defaulted arguments)

    public static void showToast(Context context, String text, int duration, int mask) {
        PelsaRenCore.showToastDefault(context, text, duration, mask);
    }

    public static void showToast(Context context, int resId, int duration, int mask) {
        PelsaRenCore.showToastResourceDefault(context, resId, duration, mask);
    }

    public static void showToastRes(Context context, int resId, int duration, int mask) {
        PelsaRenCore.showToastResourceDefault(context, resId, duration, mask);
    }

    /** Callers pass no extra argument; props may be null. */
    public static void trackEvent(AppUtils receiver, Context context, AnalyticsSource source, String name,
            AnalyticsProps props, Object extra, int mask) {
        PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, context, source, name, props, null, mask);
    }

    // ---- login options (login screen and login sheet)

    /**
     * WeChat and QQ show as the capabilities allow, their section only when one of them shows.
     * Guest entries are hidden when hideGuest is set. The alternate section shows while it has
     * something to offer; the phone login always shows.
     */
    public static void applyLoginOptionVisibility(Context context, View oauthSection, View weChatButton, View qqButton,
            View alternateSection, View guestLink, View phoneButton, View guestButton, AppCapabilities caps,
            boolean hideGuest) {
        boolean wechat = caps.wechatLoginEnabled;
        boolean qq = caps.qqLoginEnabled;
        weChatButton.setVisibility(wechat ? View.VISIBLE : View.GONE);
        qqButton.setVisibility(qq ? View.VISIBLE : View.GONE);
        oauthSection.setVisibility(wechat || qq ? View.VISIBLE : View.GONE);
        guestLink.setVisibility(hideGuest ? View.GONE : View.VISIBLE);
        guestButton.setVisibility(hideGuest ? View.GONE : View.VISIBLE);
        phoneButton.setVisibility(View.VISIBLE);
        alternateSection.setVisibility(wechat || qq || !hideGuest ? View.VISIBLE : View.GONE);
    }

    public static void applyLoginOptions(Context context, View oauthSection, View weChatButton, View qqButton,
            View alternateSection, View guestLink, View phoneButton, View guestButton, AppCapabilities caps,
            boolean hideGuest) {
        applyLoginOptionVisibility(context, oauthSection, weChatButton, qqButton, alternateSection, guestLink,
                phoneButton, guestButton, caps, hideGuest);
    }

    // ---- character switch

    /** Asks before switching to profile; action runs once the switch is done. */
    public static void confirmSwitch(Fragment host, CharacterProfile profile, ActionDispatcher action) {
        FontResult.confirmSwitch(host, profile, action);
    }

    // ---- speech speed (per voice, in pelsaren_prefs)

    public static String getVoiceId(Context context) {
        return FontResult.currentVoice(context);
    }

    /**
     * The speed stored for the current voice; DEFAULT before appContext is set or when nothing
     * (or an unknown name) is stored. "xiaonuan" uses the bare key, other voices a suffixed one.
     */
    public static SpeechSpeed getSpeechSpeed() {
        Context context = appContext;
        if (context == null) {
            return SpeechSpeed.DEFAULT;
        }
        String voiceId = getVoiceId(context);
        String key = "xiaonuan".equals(voiceId) ? "speech_playback_speed_v2" : "speech_playback_speed_v2_" + voiceId;
        String stored = context.getSharedPreferences("pelsaren_prefs", 0).getString(key, null);
        if (stored != null) {
            for (SpeechSpeed speed : SpeechSpeed.values()) {
                if (speed.name().equals(stored)) {
                    return speed;
                }
            }
        }
        return SpeechSpeed.DEFAULT;
    }

    // ---- bundles

    public static Bundle bundleOf(jr1... pairs) {
        kotlin.Pair[] converted = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = new kotlin.Pair(pairs[i].a, pairs[i].b);
        }
        return BundleKt.bundleOf(converted);
    }

    /** Fragment arguments from key/value pairs. */
    public static Bundle argumentsOf(jr1[] pairs) {
        return bundleOf(pairs);
    }

    // ---- app start

    /** The app locales stored by AppCompat ("" when none). */
    public static String getAppLanguageTag(Context context) {
        try {
            Method readLocales = Class.forName("androidx.appcompat.app.AppLocalesStorageHelper")
                    .getDeclaredMethod("readLocales", Context.class);
            readLocales.setAccessible(true);
            return (String) readLocales.invoke(null, context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AppCompat locale storage unavailable", e);
        }
    }

    /** Writes the baseline profile; only the unforced write is public in ProfileInstaller. */
    public static void applyConfig(Context context, Executor executor, ConfigType diagnostics, boolean force) {
        Object callback = diagnostics;
        ProfileInstaller.writeProfile(context, executor, callback instanceof ProfileInstaller.DiagnosticsCallback
                ? (ProfileInstaller.DiagnosticsCallback) callback : NO_DIAGNOSTICS);
    }

    /** Loads the affection screen's stage data once (relationship stages asset). */
    public static void ensureInitialized(Context context) {
        RelationshipStages.loadStages(context);
    }

    // ---- voice turns

    public static void notifyTurnFailure(TurnListener listener, String turnId, String message) {
        listener.onTurnError(turnId, message, null);
    }

    // ---- vector path nodes

    public static PathNode[] deepCopy(PathNode[] nodes) {
        if (nodes == null) {
            return null;
        }
        PathNode[] copy = new PathNode[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            float[] params = nodes[i].params;
            copy[i] = new PathNode(nodes[i].type, java.util.Arrays.copyOf(params, params.length));
        }
        return copy;
    }

    /** True when both have the same node types and parameter counts, so one can morph into the other. */
    public static boolean sameShape(PathNode[] a, PathNode[] b) {
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i].type != b[i].type || a[i].params.length != b[i].params.length) {
                return false;
            }
        }
        return true;
    }

    // ---- thread context of the app's coroutine copy

    /**
     * No element of the app's coroutine contexts keeps thread-local state, so there is nothing to
     * install: the result is always UNDEFINED.
     */
    public static Object updateThreadContext(Operator context, Object countOrElement) {
        return UNDEFINED;
    }

    /** Nothing was installed by updateThreadContext, so nothing is restored. */
    public static void restoreThreadContext(Operator context, Object oldState) {
    }

    /** updateThreadContext for the continuation's context. */
    public static Object enterContext(Operator context, Object countOrElement) {
        return UNDEFINED;
    }

    public static void restoreContext(Operator context, Object oldState) {
    }

    // ---- font callback

    public void onFontRetrieved(Typeface typeface) {
    }

    public void onFontRetrievalFailed(int reason) {
    }

    /** Delivers the typeface to onFontRetrieved on the main thread. */
    public final void onTypefaceReady(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new Callback(this, 1, typeface));
    }

    public final void applyTypeface(Typeface typeface) {
        onFontRetrieved(typeface);
    }

    public final void update(int reason) {
        onFontRetrievalFailed(reason);
    }

    // ---- request body role (ByteArrayBody)

    public MediaType contentType() {
        return null;
    }

    /** -1: length unknown. */
    public long contentLength() {
        return -1L;
    }

    public void writeTo(ByteSink sink) {
    }
}

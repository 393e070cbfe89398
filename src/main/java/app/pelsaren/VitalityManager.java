/*
 * Keeps a locally stored account balance and limits in step with the server and with error
 * responses. refresh and refreshAsync hand the context and callback to a RefreshTask.
 * loadStoredSnapshot fetches a snapshot with the stored access token. handleErrorResponse and
 * handlePayloadError pass error codes to applyExhaustedState, which builds a snapshot only for
 * VITALITY_EXHAUSTED. loadStoredSnapshot and applyExhaustedState both finish in persistSnapshot.
 * That method adjusts the display maximum, writes preferences, records one-time guest milestone
 * events and notifies on the main thread.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class VitalityManager {
    public static final ContextCoroutineScope scope = d10.b(CoroutineBuilders.supervisorJob().combineWith(Dispatchers.b));
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Lifetime-used counts at which a guest triggers a one-time analytics event.
     */
    public static final Set milestones = Closeables.toSet(new Integer[]{1, 3, 5, 8, 10, 15, 20, 25, 30, 40, 50});

    public static void refresh(Context context) {
        refreshAsync(context, null);
    }

    public static void refreshAsync(Context context, SingleArgCallback callback) {
        d10.o(context, "context");
        RefreshTask refreshTask = new RefreshTask(context, null, callback);
        d10.S(scope, null, 0, refreshTask, 3);
    }

    public static AccountSnapshot loadStoredSnapshot(Context context) {
        d10.o(context, "context");
        String storedToken = context.getApplicationContext().getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
        String trimmedToken = storedToken != null ? StringUtils.trim(storedToken).toString() : null;
        // A missing token, or one that is empty after trimming, returns null before any network
        // call.
        String accessToken = (trimmedToken == null || trimmedToken.length() <= 0) ? null : trimmedToken;
        if (accessToken == null) {
            return null;
        }
        String trimmedUrl = StringUtils.trim("https://api.companion.example").toString();
        // Surrounding whitespace and trailing '/' characters are removed from the fixed base URL.
        // A blank result returns null.
        String baseUrl = StringUtils.trimEnd(trimmedUrl, '/');
        if (StringUtils.isNullOrBlank(baseUrl)) {
            return null;
        }
        // The fetch result is returned directly from the caller's thread and is persisted before
        // being returned.
        AccountSnapshot snapshot = new CompanionApiClient(baseUrl, 1).fetchVitality(accessToken);
        persistSnapshot(context, snapshot);
        return snapshot;
    }

    public static boolean handleErrorResponse(Context context, String body) {
        Object result;
        d10.o(context, "context");
        if (StringUtils.isNullOrBlank(body)) {
            return false;
        }
        try {
            JSONObject error = new JSONObject(body).optJSONObject("error");
            // A body without an "error" object is not handled and returns false.
            if (error == null) {
                return false;
            }
            JSONObject details = error.optJSONObject("details");
            String code = error.optString("code");
            d10.n(code, "optString(...)");
            result = Boolean.valueOf(applyExhaustedState(context, code, details));
        } catch (Throwable throwable) {
            result = s21.B(throwable);
        }
        if (result instanceof s62) {
            result = null;
        }
        Boolean handled = (Boolean) result;
        if (handled != null) {
            return handled.booleanValue();
        }
        return false;
    }

    public static boolean handlePayloadError(CompanionOverlayService context, JSONObject payload) {
        JSONObject details;
        d10.o(context, "context");
        d10.o(payload, "payload");
        if (payload.length() == 0) {
            return false;
        }
        JSONObject error = payload.optJSONObject("error");
        // The code comes from a top-level "code" if it is not blank, otherwise from error.code.
        // For example, {"error":{"code":"VITALITY_EXHAUSTED"}} is still handled. details also
        // prefers the top level.
        String code = payload.optString("code");
        if (StringUtils.isNullOrBlank(code)) {
            code = error != null ? error.optString("code") : null;
            if (code == null) {
                code = "";
            }
        }
        JSONObject payloadDetails = payload.optJSONObject("details");
        if (payloadDetails != null) {
            details = payloadDetails;
        } else {
            details = error != null ? error.optJSONObject("details") : null;
        }
        return applyExhaustedState(context, code, details);
    }

    public static boolean applyExhaustedState(Context context, String code, JSONObject details) {
        Double finiteBalance;
        // Any code other than VITALITY_EXHAUSTED leaves stored state untouched and returns false.
        if (!d10.e(code, "VITALITY_EXHAUSTED")) {
            return false;
        }
        int balance = details != null ? details.optInt("balance", 0) : 0;
        if (details != null) {
            Double rawBalance = Double.valueOf(details.optDouble("balance", 0.0d));
            double rawValue = rawBalance.doubleValue();
            // The balance is read both as an int and as a double. An infinite or NaN double
            // becomes 0.0. Missing details give zero balances and the "registered" account type.
            if (Double.isInfinite(rawValue) || Double.isNaN(rawValue)) {
                rawBalance = null;
            }
            finiteBalance = rawBalance;
        } else {
            finiteBalance = null;
        }
        double exactBalance = finiteBalance != null ? finiteBalance.doubleValue() : 0.0d;
        int maxBalance = details != null ? details.optInt("max_balance", 0) : 0;
        String accountType = details != null ? details.optString("account_type", "registered") : null;
        if (accountType == null) {
            accountType = "registered";
        }
        AccountSnapshot cachedSnapshot = ActivityUtilsKt.getCachedSnapshot(context);
        // lifetimeUsed is carried over from the cached snapshot, falling back to 0, because the
        // error details do not supply it. The remaining fields are zero or false.
        persistSnapshot(context, new AccountSnapshot(balance, maxBalance, accountType, cachedSnapshot != null ? cachedSnapshot.lifetimeUsed : 0, 0, false, 0, 0, false, exactBalance, null, 1520));
        return true;
    }

    public static void persistSnapshot(Context context, AccountSnapshot snapshot) {
        int effectiveMax;
        d10.o(context, "context");
        d10.o(snapshot, "snapshot");
        AccountSnapshot cachedSnapshot = ActivityUtilsKt.getCachedSnapshot(context);
        // Guests use maxBalance with a floor of 1. Registered accounts start from balance. If the
        // cached account type matches, no daily grant or vision bonus was applied and the balance
        // did not rise above the cached balance, the cached effective maximum is kept. For
        // example, a drop from 20 to 15 keeps the cached maximum, while a grant makes the new
        // balance the maximum, with a floor of 1.
        if (!d10.e(snapshot.accountType, "guest")) {
            effectiveMax = snapshot.balance;
            if (cachedSnapshot != null && d10.e(cachedSnapshot.accountType, snapshot.accountType)) {
                if (snapshot.dailyGrantApplied <= 0 && snapshot.firstScreenVisionBonusGranted <= 0 && effectiveMax <= cachedSnapshot.balance) {
                    effectiveMax = cachedSnapshot.effectiveMaxBalance();
                } else if (effectiveMax < 1) {
                    effectiveMax = 1;
                }
            } else if (effectiveMax < 1) {
                effectiveMax = 1;
            }
        } else {
            effectiveMax = snapshot.maxBalance;
            if (effectiveMax < 1) {
                effectiveMax = 1;
            }
        }
        AccountSnapshot updated = AccountSnapshot.copy$default(snapshot, effectiveMax, 0, 1983);
        GameRules gameRules = GameRulesStore.gameRules;
        if (gameRules != null) {
            Context applicationContext = context.getApplicationContext();
            // When game rules are loaded, they are mirrored into a separate preferences file.
            // Otherwise this write is skipped.
            applicationContext.getSharedPreferences("pelsaren_vitality_public".concat("_production"), 0).edit().putInt("guest_lifetime_cap", gameRules.guestLifetimeCap).putInt("registered_daily_grant", gameRules.registeredDailyGrant).putInt("registered_bank_cap", gameRules.registeredBankCap).putInt("first_screen_vision_bonus", gameRules.firstScreenVisionBonus).putInt("upgrade_bonus", gameRules.upgradeBonus).apply();
        }
        // The exact balance is stored as a string because SharedPreferences has no double type.
        // apply() writes asynchronously.
        ActivityUtilsKt.getVitalityPrefs(context).edit().putInt("balance", updated.balance).putString("exact_balance", String.valueOf(updated.exactBalance)).putInt("max_balance", updated.maxBalance).putInt("display_max_balance", updated.effectiveMaxBalance()).putString("account_type", updated.accountType).putInt("lifetime_used", updated.lifetimeUsed).putBoolean("first_screen_vision_bonus_claimed", updated.firstScreenVisionBonusClaimed).apply();
        // For guests, each milestone count fires its event only the first time, tracked by a key
        // such as "guest_voice_turn_5".
        if (d10.e(updated.accountType, "guest") && milestones.contains(Integer.valueOf(updated.lifetimeUsed))) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("vitality_guest_milestones", 0);
            String milestoneKey = "guest_voice_turn_" + updated.lifetimeUsed;
            if (!sharedPreferences.getBoolean(milestoneKey, false)) {
                sharedPreferences.edit().putBoolean(milestoneKey, true).apply();
                PelsaRenCore pelsaRenCore = PelsaRenCore.analyticsAnchor;
                Context applicationContext2 = context.getApplicationContext();
                d10.n(applicationContext2, "getApplicationContext(...)");
                PelsaRenCore.sendAnalyticsEvent$default(pelsaRenCore, applicationContext2, AnalyticsSource.PRODUCT, milestoneKey, null, null, 24);
            }
        }
        ActionDispatcher notifyAction = new ActionDispatcher(24, updated);
        // The notification runs inline on the main thread and is otherwise posted to the main
        // handler, so it always runs on the main looper.
        if (d10.e(Looper.myLooper(), Looper.getMainLooper())) {
            notifyAction.invoke();
        } else {
            mainHandler.post(() -> notifyAction.invoke());
        }
    }
}

/*
 * Gives each install a random id kept in the acquisition_analytics preferences, and builds a JSON
 * payload from that id, fixed app version fields, the platform and the channel details that
 * ChannelResolver resolves. reportInstallIfNeeded fills that payload and sends it once as the
 * app_install analytics event, guarded by a flag in the same preferences.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InstallTracker {
    public static volatile String sDefaultId = IdGenerator.randomUuidFor("toString(...)");

    public static void populateInstallInfo(Context context, JSONObject jSONObject) throws JSONException {
        AppHelper.checkNotNullParameter(context, "context");
        // Reading the id also creates and stores one on first use, so the payload never lacks it.
        jSONObject.put("install_id", getInstallId(context));
        jSONObject.put("app_version", "1.4.9");
        jSONObject.put("version_code", 67);
        jSONObject.put("platform", "android");
        Snapshot snapshotResolve = ChannelResolver.INSTANCE.resolve(context);
        jSONObject.put("channel", snapshotResolve.channel);
        jSONObject.put("channel_source", snapshotResolve.channelSource);
        jSONObject.put("build_channel", snapshotResolve.buildChannel);
        String installerPackage = snapshotResolve.installerPackage;
        // The installer package is added only when it was resolved, and is first passed through
        // StringHelper.truncate with a limit of 128.
        if (installerPackage != null) {
            jSONObject.put("installer_package", StringHelper.truncate(128, installerPackage));
        }
    }

    public static String getInstallId(Context context) {
        AppHelper.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("acquisition_analytics", 0);
        String trimmed = null;
        String string = sharedPreferences.getString("install_id", null);
        // A stored id that is blank after trimming is treated as missing and replaced with a fresh
        // one; otherwise the trimmed form is returned.
        if (string != null) {
            trimmed = TextHelper.trim(string).toString();
        }
        if (trimmed != null && trimmed.length() != 0) {
            return trimmed;
        }
        String string2 = IdGenerator.randomUuidFor("toString(...)");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later calls in the same process see the new id.
        sharedPreferences.edit().putString("install_id", string2).apply();
        return string2;
    }

    /**
     * Records app_install once per install: the flag is set only after the event is handed to
     * analytics, so a failure before that is retried at the next start.
     */
    public static void reportInstallIfNeeded(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("acquisition_analytics", 0);
        if (prefs.getBoolean("install_reported", false)) {
            return;
        }
        try {
            JSONObject info = new JSONObject();
            populateInstallInfo(context, info);
            PelsaRenCore.analytics.trackEvent(context, AnalyticsSource.ACQUISITION, "app_install", info, null);
            prefs.edit().putBoolean("install_reported", true).apply();
        } catch (JSONException e) {
            // Only JSONException is caught here; other failures propagate to the caller.
            PelsaRenCore.logWarning("InstallTracker", "install report failed: " + e.getMessage());
        }
    }
}

/*
 * Runs one of several small startup jobs against a Context, chosen by the kind passed at
 * construction. Through invoke, kinds 0, 1 and 3 to 5 run execute and return the unit value, while
 * kind 2 and any kind outside 0 to 5 return an access token from loadAccessToken. execute either
 * writes analytics flags, starts a catalog prefetch, or ensures named playback resources and
 * capabilities. On the last path, failures of the two resource steps are logged as warnings
 * instead of being thrown.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.Collection;

public final class PlaybackWarmupTask extends LambdaBase implements Finishable {
    public final int kind;
    public final Context context;

    public PlaybackWarmupTask(Context context, int i2) {
        super(0);
        this.kind = i2;
        this.context = context;
    }

    /**
     * Kind 2 reads the token through readString on the application context. Every other kind reads
     * "access_token" from the private "pelsaren_auth_production" preferences.
     */
    public final String loadAccessToken() {
        String obj;
        switch (this.kind) {
            case 2:
                Context applicationContext = this.context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // This value is returned as readString gives it, with no trimming or blank check.
                return ActivityUtilsKt.readString(applicationContext);
            default:
                Context context = this.context;
                Intrinsics.checkNotNullExpressionValue(context, "$appContext");
                Context applicationContext2 = context.getApplicationContext();
                Intrinsics.checkNotNull(applicationContext2);
                String string = applicationContext2.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
                // A missing key gives null, and a stored value is trimmed, with a blank result
                // also turned into null; for example "  " yields null and " ab " yields "ab".
                if (string == null) {
                    obj = null;
                } else {
                    obj = StringUtils.trim(string).toString();
                    if (obj == null || obj.length() <= 0) {
                        obj = null;
                    }
                }
                return obj;
        }
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
            case 1:
                execute();
                return unitValue;
            case 2:
                return loadAccessToken();
            case 3:
            case 4:
            case 5:
                execute();
                return unitValue;
            default:
                return loadAccessToken();
        }
    }

    public final void execute() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                String str = InstallTracker.sDefaultId;
                Intrinsics.checkNotNullParameter(context, "context");
                // Kind 0 sets app_open_pending to false and kind 1 sets first_open_sent to true in
                // the acquisition_analytics preferences; apply writes in the background, so the
                // call returns before the value reaches disk.
                context.getApplicationContext().getSharedPreferences("acquisition_analytics", 0).edit().putBoolean("app_open_pending", false).apply();
                break;
            case 1:
                String str2 = InstallTracker.sDefaultId;
                Intrinsics.checkNotNullParameter(context, "context");
                context.getApplicationContext().getSharedPreferences("acquisition_analytics", 0).edit().putBoolean("first_open_sent", true).apply();
                break;
            case 3:
                Handler handler = PlaybackResources.mainHandler;
                Intrinsics.checkNotNullExpressionValue(context, "$appContext");
                // Kind 3 runs the catalog prefetch on the calling thread.
                PlaybackResources.prefetchCatalog(context);
                break;
            case 4:
                // Kind 4 starts a thread named PlaybackPrefetch, running a DispatchTask4 of kind
                // 5, only while PlaybackResources.prefetchStarted is false, so the caller is not
                // blocked.
                if (!PlaybackResources.prefetchStarted) {
                    new Thread(new DispatchTask4(context, 5), "PlaybackPrefetch").start();
                }
                break;
            default:
                Handler handler2 = PlaybackResources.mainHandler;
                Object result;
                // Each ensureResource call is caught and turned into a failure value that is
                // logged, so a failure for idle_calm still lets talk1 and the capability step run.
                try {
                    Intrinsics.checkNotNull(context);
                    result = PlaybackResources.ensureResource(context, "idle_calm");
                } catch (Throwable th) {
                    result = StdlibHelpers.createFailure(th);
                }
                Throwable failure = ResultHelpers.exceptionOf(result);
                if (failure != null) {
                    Log.w("PlaybackResources", "bootstrap ensure idle_calm failed", failure);
                }
                Handler handler3 = PlaybackResources.mainHandler;
                Object result2;
                try {
                    Intrinsics.checkNotNull(context);
                    result2 = PlaybackResources.ensureResource(context, "talk1");
                } catch (Throwable th2) {
                    result2 = StdlibHelpers.createFailure(th2);
                }
                Throwable failure2 = ResultHelpers.exceptionOf(result2);
                if (failure2 != null) {
                    Log.w("PlaybackResources", "bootstrap ensure talk1 failed", failure2);
                }
                Handler handler4 = PlaybackResources.mainHandler;
                Intrinsics.checkNotNullExpressionValue(context, "$appContext");
                // This call is not wrapped, so any exception from ensureCapabilities reaches the
                // caller.
                PlaybackResources.ensureCapabilities(context, (Collection) StdlibHelpers.asList(new String[]{"talk2", "talk"}));
                break;
        }
    }
}

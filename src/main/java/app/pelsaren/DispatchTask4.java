/*
 * Runs one of several one-off background jobs, chosen by the taskId given at construction, each
 * using the stored context. Ids 0 to 7 pick locale handover, a hop onto a worker thread, config
 * application, device hashing, a toast, catalog prefetch, catalog refresh, or guidance download;
 * any other id, negative ones included, runs the native core prewarm. Several jobs clear a shared
 * static flag (refreshing, prewarmStarted, prefetchStarted) when they finish, whether they succeed
 * or fail, so the same job can be started again later. Failures are mostly logged or reported
 * instead of thrown.
 */
package app.pelsaren;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.util.Log;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.runtime.NativeResourceManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DispatchTask4 implements Runnable {
    public final int taskId;
    public final Context context;

    public DispatchTask4(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // Hands the stored app locales to the system once, then enables the holder service as a marker.
                if (Build.VERSION.SDK_INT >= 33) {
                    final Context applicationContext = this.context;
                    final ComponentName componentName = new ComponentName(applicationContext, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // A state of 1 (COMPONENT_ENABLED_STATE_ENABLED) means the handover already
                    // ran once, so it is not repeated.
                    if (applicationContext.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListWrapper formatArgs;
                        if (DeviceCompat.isPlatformLocaleSupported()) {
                            Object localeManager = null;
                            // Cleared weak references are skipped, and the first live delegate
                            // with a context supplies the LocaleManager; if there is none, the
                            // locale list is treated as empty.
                            for (WeakReference reference : (Iterable<WeakReference>) ActivityDelegate.activeDelegates) {
                                final ActivityDelegate obj = (ActivityDelegate) reference.get();
                                if (obj == null) {
                                    continue;
                                }
                                final Context delegateContext = obj.context;
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale");
                                    break;
                                }
                            }
                            if (localeManager != null) {
                                final LocaleList localeList = LocaleManagerAccess.getApplicationLocales(localeManager);
                                formatArgs = new LocaleListWrapper(localeList);
                            } else {
                                formatArgs = LocaleListWrapper.EMPTY;
                            }
                        } else {
                            // Without platform locale support the locales come from
                            // requestedLocales instead, and null counts as empty.
                            formatArgs = ActivityDelegate.requestedLocales;
                            if (formatArgs == null) {
                                formatArgs = LocaleListWrapper.EMPTY;
                            }
                        }
                        // The app's own language tag is pushed to the system only when no locales
                        // were found, so existing system settings are never overwritten.
                        if (formatArgs.isEmpty()) {
                            final String appLanguageTag = AppUtils.getAppLanguageTag(applicationContext);
                            final Object systemService2 = applicationContext.getSystemService("locale");
                            if (systemService2 != null) {
                                LocaleManagerAccess.setApplicationLocales(systemService2, LocaleListUtils.forLanguageTags(appLanguageTag));
                            }
                        }
                        // Both 1 values are the PackageManager constants for enabled and for not
                        // killing the app, so the process keeps running.
                        applicationContext.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path, including older API levels and an already-enabled component.
                ActivityDelegate.isAutoStorageOptedIn = true;
                return;
            }
            case 1: {
                // With zero core threads, at most one thread and zero keep-alive, the pool runs
                // job 2 on a single background thread that exits once idle.
                final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
                final DispatchTask4 dispatchTask4 = new DispatchTask4(this.context, 2);
                executor.execute(dispatchTask4);
                return;
            }
            case 2: {
                final DirectExecutor executor2 = new DirectExecutor(5);
                final ConfigType defaultConfig = AppUtils.defaultConfig;
                AppUtils.applyConfig(this.context, executor2, defaultConfig, false);
                return;
            }
            case 3: {
                final Context context2 = this.context;
                final PelsaRenCore sharedHelperSeven = PelsaRenCore.sharedHelperSeven;
                // Any failure, including a null context rejected by the check, goes to
                // reportFailure and does not leave run().
                try {
                    Checks.checkNotNull(context2);
                    sharedHelperSeven.ensureDeviceHash(context2);
                }
                catch (final Throwable e) {
                    Helpers.reportFailure(e);
                }
                return;
            }
            case 4: {
                final Handler mainHandler = AppVisibility.mainHandler;
                final Context context3 = this.context;
                Checks.checkNotNull(context3);
                PelsaRenCore.showToastResourceDefault(context3, R.string.companion_volume_low_toast, 1, 8);
                AppVisibility.setVisible(true);
                return;
            }
            case 5: {
                final Context context4 = this.context;
                // The flag makes a second run do nothing while a prefetch is in progress. It is
                // set before the fetch and cleared on both success and failure, and a failure is
                // rethrown after the reset.
                if (!PlaybackResources.prefetchStarted) {
                    final Handler mainHandler2 = PlaybackResources.mainHandler;
                    PlaybackResources.prefetchStarted = true;
                    try {
                        final Handler mainHandler3 = PlaybackResources.mainHandler;
                        Checks.checkNotNull(context4);
                        PlaybackResources.prefetchCatalog(context4);
                    }
                    catch (final Throwable e) {
                        final Handler mainHandler4 = PlaybackResources.mainHandler;
                        PlaybackResources.prefetchStarted = false;
                        throw e;
                    }
                    PlaybackResources.prefetchStarted = false;
                }
                return;
            }
            case 6: {
                final Context context5 = this.context;
                try {
                    final GameCatalog instance = GameCatalog.INSTANCE;
                    Checks.checkNotNull(context5);
                    // lastFetchTime moves only when the fetch reports true, so a failed or
                    // rejected fetch keeps the older timestamp.
                    if (instance.fetchRemoteConfig(context5)) {
                        GameCatalog.lastFetchTime = System.currentTimeMillis();
                    }
                }
                catch (final Exception ex) {
                    Log.w("GameCatalog", "remote refresh failed: " + ex.getMessage());
                }
                finally {
                    // Cleared in finally so that another refresh can start even after an
                    // exception.
                    GameCatalog.refreshing.set(false);
                }
                return;
            }
            case 7: {
                final Context context6 = this.context;
                Checks.checkNotNull(context6);
                // The base URL is normalised by the StringUtils helpers before the path is
                // appended; a blank result ends the job without sending a request.
                final String s = StringUtils.trimEndChar(StringUtils.trim("https://api.service.example").toString(), '/');
                if (StringUtils.isBlank(s)) {
                    return;
                }
                final String concat = s.concat("/api/config/screen-share-guidance");
                Checks.checkNotNullParameter(concat, "<this>");
                final RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.setUrl(null, concat);
                final RequestBuilder headerBuilder = requestBuilder.build().toBuilder();
                // The request carries the device's manufacturer, brand, SDK level, OS release and
                // display build as headers.
                headerBuilder.addHeader("manufacturer", Build.MANUFACTURER);
                headerBuilder.addHeader("brand", Build.BRAND);
                headerBuilder.addHeader("sdk", String.valueOf(Build.VERSION.SDK_INT));
                headerBuilder.addHeader("os_version", Build.VERSION.RELEASE);
                headerBuilder.addHeader("display", Build.DISPLAY);
                final HttpRequest build2 = headerBuilder.build();
                try {
                    final HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
                    final TimeUnit seconds = TimeUnit.SECONDS;
                    // Connecting may take up to 5 seconds and each read up to 8, which bounds how
                    // long this worker can block.
                    httpClientBuilder.connectTimeout(5L, seconds);
                    httpClientBuilder.readTimeout(8L, seconds);
                    AppHelper.registerBuiltinTypes(httpClientBuilder);
                    final HttpClient httpClient = new HttpClient(httpClientBuilder);
                    final HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
                    httpRequestBuilder.request = build2;
                    httpRequestBuilder.prepare();
                    final HttpResponse httpResponse = httpClient.newCall(httpRequestBuilder.build()).execute();
                    try {
                        // Only successful responses are read, and a missing body becomes the empty
                        // string before parsing.
                        if (httpResponse.isSuccessful()) {
                            final HttpResponseBody body = httpResponse.body;
                            String s2;
                            if (body != null) {
                                s2 = body.string();
                            }
                            else {
                                s2 = null;
                            }
                            if (s2 == null) {
                                s2 = "";
                            }
                            final GuidanceConfig guidanceConfig = GuidanceStore.parse(s2);
                            // A null parse result leaves the current guidance and the stored copy
                            // untouched.
                            if (guidanceConfig != null) {
                                GuidanceStore.current = guidanceConfig;
                                // The raw JSON and its fetch time are written to the private
                                // "screen_share_guidance_production" preferences; apply() saves
                                // them asynchronously.
                                context6.getSharedPreferences("screen_share_guidance".concat("_production"), 0).edit()
                                        .putString("json", s2).putLong("fetched_at", System.currentTimeMillis())
                                        .apply();
                            }
                        }
                    }
                    catch (final Throwable t) {
                        Closeables.close(httpResponse, t);
                        throw t;
                    }
                    Closeables.close(httpResponse, null);
                }
                catch (final Exception ex) {
                    Log.w("ScreenShareGuidance", "refresh failed: " + ex.getMessage());
                }
                return;
            }
            default: {
                final Context context7 = this.context;
                final OfflineCoreInstaller instance2 = OfflineCoreInstaller.instance;
                try {
                    final NativeResourceManager instance3 = NativeResourceManager.INSTANCE;
                    Checks.checkNotNull(context7);
                    // prepareCore runs only when the native manager initialises, and its result is
                    // stored in preparing.
                    if (instance3.initialize(context7)) {
                        OfflineCoreInstaller.preparing = instance2.prepareCore(context7);
                    }
                }
                catch (final Exception ex3) {
                    Log.w("BasicEmbeddedCore", "prewarm unavailable; call preparation may retry", ex3);
                }
                finally {
                    // Always cleared, so a later call can start the prewarm again.
                    OfflineCoreInstaller.prewarmStarted.set(false);
                }
                return;
            }
        }
    }
}

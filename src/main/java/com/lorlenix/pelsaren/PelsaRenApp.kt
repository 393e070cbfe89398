/*
 * Runs process-wide startup: attachBaseContext wraps the base context for font scale, and onCreate
 * then sets up global singletons, analytics, crash logging, login, configuration, voice tuning,
 * overlay, guidance and catalog state in a fixed order on the main thread. Some of the work is
 * handed to the shared executor, a single-thread executor or named threads. Several
 * SharedPreferences files are read or migrated before the objects that use them are initialised.
 * onTrimMemory releases the active resource lease under memory pressure.
 */
package com.lorlenix.pelsaren

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.pelsaren.AnalyticsSession
import app.pelsaren.AnalyticsSource
import app.pelsaren.AppGlobals
import app.pelsaren.BackgroundTask
import app.pelsaren.CompanionVolume
import app.pelsaren.ConfigLoader
import app.pelsaren.ConfigPreloader
import app.pelsaren.DispatchTask4
import app.pelsaren.CrashLog
import app.pelsaren.CrashReportHandler
import app.pelsaren.CrashReporter
import app.pelsaren.DeferredAction2
import app.pelsaren.GameCatalog
import app.pelsaren.PelsaRenCore
import app.pelsaren.GamePackageResolver
import app.pelsaren.GuidanceConfig
import app.pelsaren.GuidanceStore
import app.pelsaren.IdGenerator
import app.pelsaren.Helpers
import app.pelsaren.InstallTracker
import app.pelsaren.OfflineCoreInstaller
import app.pelsaren.OneClickLoginManager
import app.pelsaren.OverlayController
import app.pelsaren.PlaybackResources
import app.pelsaren.PlaybackWarmupTask
import app.pelsaren.ProactiveSpeechLevel
import app.pelsaren.ResourceLeaseManager
import app.pelsaren.ThreadFactoryHelper
import app.pelsaren.VoiceTuning
import java.util.concurrent.Executors
import kotlin.math.abs

class PelsaRenApp : Application() {

    override fun attachBaseContext(base: Context) {
        // The wrapped context becomes the application's base context, so every later
        // getSharedPreferences or getString call in this class goes through it.
        super.attachBaseContext(PelsaRenCore.contextWrapper.wrapContextWithFontScale(base))
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any task below is queued or started.
        AppGlobals.context = applicationContext
        AppGlobals.executor.execute(BackgroundTask(2))
        // The gated prewarm runs only once the stored policy version is 3 or higher; with no
        // stored value the default 0 skips it.
        if (applicationContext.getSharedPreferences("pelsaren_prefs", 0).getInt("privacy_policy_version", 0) >= 3) {
            if (!PelsaRenCore.deviceIdentityReady) {
                Thread(DispatchTask4(applicationContext, 3), "device-identity-prewarm").start()
            }
            OfflineCoreInstaller.startPrewarm(this)
        }
        // The PC relay always starts switched off.
        getSharedPreferences("pelsaren_pc_relay" + "_production", 0).edit().putBoolean("enabled", false).apply()
        val analytics = PelsaRenCore.analytics
        // A new session id is generated on every process start.
        AnalyticsSession.sessionId = IdGenerator.randomUuidFor("toString(...)")
        // The flag is only read here, so the first-open event is sent on each launch until other
        // code sets first_open_sent.
        if (!applicationContext.getSharedPreferences("acquisition_analytics", 0).getBoolean("first_open_sent", false)) {
            analytics.trackEvent(this, AnalyticsSource.ACQUISITION, "app_first_open", callback = PlaybackWarmupTask(this, 1))
        }
        if (applicationContext.getSharedPreferences("acquisition_analytics", 0).getBoolean("app_open_pending", false)) {
            analytics.trackAppOpen(this)
        }
        analytics.trackAppOpen(this)

        CrashReporter.app = applicationContext as Application
        val app = CrashReporter.app
        // compareAndSet lets only the first caller per process set up the log directory and rotate
        // files.
        if (CrashLog.enabled.compareAndSet(false, true)) {
            val filesDir = app.applicationContext.filesDir
            CrashLog.logDir = filesDir
            synchronized(CrashLog.lock) {
                // Keep the tail of the last session's crash log as the previous one.
                val current = CrashLog.resolveLogFile(filesDir, "crash_log_tail.current")
                // Only a non-empty current file is rotated, so an empty tail never replaces a
                // useful previous one.
                if (current.isFile && current.length() > 0L) {
                    val previous = CrashLog.resolveLogFile(filesDir, "crash_log_tail.previous")
                    // The old previous file is removed first so the rename has a free target.
                    previous.delete()
                    // If the rename fails, the bytes are copied and the current file deleted; any
                    // exception in that fallback is swallowed by runCatching.
                    if (!current.renameTo(previous)) {
                        runCatching {
                            previous.writeBytes(current.readBytes())
                            current.delete()
                        }
                    }
                }
                CrashLog.recentLines.clear()
                CrashLog.persistTail()
            }
        }
        CrashLog.note("crash_reporter_init")
        CrashReporter.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler())
        Executors.newSingleThreadExecutor(ThreadFactoryHelper(1)).execute(BackgroundTask(0))

        if (!PelsaRenCore.isLoginDisabled(this)) {
            OneClickLoginManager.init(this)
        }
        if (!ConfigLoader.shared.isLoaded(this)) {
            ConfigPreloader.preload(this)
        }

        VoiceTuning.asrContext = applicationContext
        val asrPrefs: SharedPreferences = applicationContext.getSharedPreferences("asr_tuning", 0)
        // Migration runs only when at least one of the two keys was saved.
        if (asrPrefs.contains("silero_start_min_speech_windows") || asrPrefs.contains("silero_start_min_speech_ratio")) {
            // If only the ratio key exists, windows falls back to 1, so the rewrite below is
            // skipped.
            val windows = asrPrefs.getInt(
                "silero_start_min_speech_windows",
                VoiceTuning.asrContext?.let {
                    it.getSharedPreferences("asr_tuning", 0).getInt("silero_start_min_speech_windows", 1)
                } ?: 1,
            )
            val ratio = asrPrefs.getFloat(
                "silero_start_min_speech_ratio",
                VoiceTuning.asrContext?.let {
                    it.getSharedPreferences("asr_tuning", 0).getFloat("silero_start_min_speech_ratio", 0.3F)
                } ?: 0.3F,
            )
            // Replace the old start thresholds (2 windows, 0.45) with the current defaults.
            if (windows == 2 && abs(ratio - 0.45F) < 0.0001F) {
                asrPrefs.edit().putInt("silero_start_min_speech_windows", 1)
                    .putFloat("silero_start_min_speech_ratio", 0.3F).apply()
            }
        }
        val listenContext = applicationContext
        VoiceTuning.listenContext = listenContext
        val listenPrefs: SharedPreferences = listenContext.getSharedPreferences("voice_listen_tuning", 0)
        // Both keys must exist, so the 300 and 350 defaults apply only to a key missing between
        // the checks.
        if (listenPrefs.contains("endpoint_silence_ms") && listenPrefs.contains("continuation_window_ms")) {
            VoiceTuning.applyEndpointTiming(
                listenPrefs.getLong("endpoint_silence_ms", 300L),
                listenPrefs.getLong("continuation_window_ms", 350L),
                false,
            )
        }
        Thread(BackgroundTask(1), "voice-config").start()
        // Deleted on every launch.
        deleteSharedPreferences("asr_speech_baseline")

        GamePackageResolver.init(this)
        CompanionVolume.initialize(this)
        ProactiveSpeechLevel.loadSpeechLevel(this)
        val trackerContext = applicationContext
        OverlayController.appContext = trackerContext
        (trackerContext as Application).registerActivityLifecycleCallbacks(OverlayController.callbacks)
        OverlayController.init(this)
        PelsaRenCore.appContext = applicationContext
        ResourceLeaseManager.init(this)

        val guidanceContext = applicationContext
        // When no JSON is stored, getString returns null.
        var guidance = GuidanceStore.parse(
            guidanceContext.getSharedPreferences("screen_share_guidance" + "_production", 0).getString("json", null)
        )
        // Without a usable cached copy, the bundled strings under the id "bundled-generic" are
        // used.
        if (guidance == null) {
            val title = guidanceContext.getString(R.string.screen_share_protected_title)
            val message = guidanceContext.getString(R.string.screen_share_protected_message)
            guidance = GuidanceConfig("bundled-generic", title, message)
        }
        GuidanceStore.current = guidance
        // Refresh the guidance when the cached copy is at least six hours old.
        if (System.currentTimeMillis() - guidanceContext.getSharedPreferences("screen_share_guidance" + "_production", 0)
                .getLong("fetched_at", 0L) >= 21600000L
        ) {
            Thread(DispatchTask4(guidanceContext, 7), "screen-share-guidance").start()
        }

        PlaybackResources.init(this)
        GameCatalog.init(this)
        OverlayController.appContext = applicationContext
        InstallTracker.reportInstallIfNeeded(this)
        Thread(DeferredAction2(18, this)).start()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // 10 and 15 are TRIM_MEMORY_RUNNING_LOW and TRIM_MEMORY_RUNNING_CRITICAL, and 40 and above
        // cover the background, moderate and complete levels; 5 and 20 are ignored. Nothing
        // happens when no root is active.
        if ((level == 10 || level == 15 || level >= 40) && ResourceLeaseManager.activeRoot != null) {
            // The active job is cancelled before bindRoot is called.
            ResourceLeaseManager.activeJob?.cancel(null)
            Helpers.bindRoot("", true)
        }
    }
}

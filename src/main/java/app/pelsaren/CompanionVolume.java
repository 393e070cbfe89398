/*
 * Keeps one process-wide companion volume level between 0 and 1, persisted as
 * companion_volume_level in the private "pelsaren_prefs" preferences and mirrored into
 * PlaybackSettings.volume. The first getLevel or setLevel call runs initialize, which loads the
 * saved level and registers a receiver for system volume changes. setLevel clamps, stores and
 * broadcasts the level, calling volumeCallback directly and posting each listener to the main
 * thread; setVolume also pushes the level onto a system audio stream unless
 * ClientConfigurator.ready is set. resolveStreamType picks that stream once and shares it through
 * streamType.
 */
package app.pelsaren;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lorlenix.pelsaren.core.CompanionVolume$registerVolumeReceiver$receiver$1;

import java.util.concurrent.CopyOnWriteArrayList;
import gm.ClientConfigurator;

public abstract class CompanionVolume {
    public static volatile Context appContext;
    public static volatile boolean streamResolved;
    public static CallbackInterface volumeCallback;
    public static CompanionVolume$registerVolumeReceiver$receiver$1 volumeReceiver;
    public static volatile float volumeLevel = 1.0f;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Defaults to 3, AudioManager.STREAM_MUSIC, until resolveStreamType picks a stream.
     */
    public static volatile int streamType = 3;

    public static void addListener(CallbackInterface volume) {
        Intrinsics.checkNotNullParameter(volume, "listener");
        listeners.add(volume);
        // The newly added listener also gets its own CallbackRunnable posted on the main thread.
        mainHandler.post(new CallbackRunnable(1, volume));
    }

    public static float getLevel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (appContext == null) {
            initialize(context);
        }
        return volumeLevel;
    }

    public static void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext;
        Intrinsics.checkNotNull(applicationContext);
        resolveStreamType(applicationContext);
        Context applicationContext2 = applicationContext.getApplicationContext();
        // A stored value outside the range is clamped, e.g. 1.4 loads as 1.0; with nothing stored,
        // the level is 1.0.
        volumeLevel = Intrinsics.coerceIn(applicationContext2.getSharedPreferences("pelsaren_prefs", 0).getFloat("companion_volume_level", 1.0f), 0.0f, 1.0f);
        PlaybackSettings.volume = volumeLevel;
        // Registration happens only while volumeReceiver is null, so later initialize calls do not
        // register again; on API 33 and later, flag 4 (Context.RECEIVER_NOT_EXPORTED) is passed.
        if (volumeReceiver == null) {
            CompanionVolume$registerVolumeReceiver$receiver$1 receiver = new CompanionVolume$registerVolumeReceiver$receiver$1();
            volumeReceiver = receiver;
            IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            if (Build.VERSION.SDK_INT >= 33) {
                applicationContext.registerReceiver(receiver, intentFilter, 4);
            } else {
                applicationContext.registerReceiver(receiver, intentFilter);
            }
        }
    }

    /**
     * Returns the chosen stream's volume as a fraction of its maximum, e.g. index 7 of 15 gives
     * about 0.467; stream 0 is read instead when ClientConfigurator.ready is set. A missing
     * AudioManager or any thrown error yields 1.0, and the maximum is raised to at least 1 so the
     * division never divides by zero.
     */
    public static float getSystemVolume(Context context) {
        int i;
        Object num;
        resolveStreamType(context);
        Object systemService = context.getSystemService("audio");
        AudioManager audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
        if (audioManager == null) {
            return 1.0f;
        }
        try {
            int i2 = 0;
            if (ClientConfigurator.ready) {
                i = 0;
            } else {
                i = streamType;
            }
            int streamMaxVolume = audioManager.getStreamMaxVolume(i);
            if (streamMaxVolume < 1) {
                streamMaxVolume = 1;
            }
            if (!ClientConfigurator.ready) {
                i2 = streamType;
            }
            num = Float.valueOf((float) Intrinsics.coerceIn(audioManager.getStreamVolume(i2), 0, streamMaxVolume) / streamMaxVolume);
        } catch (Throwable th) {
            num = ResultKt.createFailure(th);
        }
        Float f = Float.valueOf(1.0f);
        if (num instanceof Failure) {
            num = f;
        }
        return ((Number) num).floatValue();
    }

    public static void removeListener(CallbackInterface volume) {
        Intrinsics.checkNotNullParameter(volume, "listener");
        listeners.remove(volume);
    }

    /**
     * Probes only until a stream is settled. It tries AudioManager.STREAM_ASSISTANT by reflection,
     * falling back to 11 on API 29 and later, and keeps that stream only if its maximum volume is
     * positive and reading it does not throw; otherwise it uses stream 3. Without an AudioManager
     * nothing is settled, so the next call probes again.
     */
    public static void resolveStreamType(Context context) {
        Object obj;
        if (!streamResolved) {
            Object systemService = context.getSystemService("audio");
            AudioManager audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
            if (audioManager != null) {
                boolean z2 = true;
                try {
                    obj = Integer.valueOf(AudioManager.class.getField("STREAM_ASSISTANT").getInt((Object) null));
                } catch (Throwable th) {
                    obj = ResultKt.createFailure(th);
                }
                Integer num = (Integer) (ResultCheck.exceptionOf(obj) == null ? obj : null);
                if (num == null && Build.VERSION.SDK_INT >= 29) {
                    num = (Integer) 11;
                }
                if (num != null) {
                    int intValue = num.intValue();
                    try {
                        if (audioManager.getStreamMaxVolume(intValue) > 0) {
                            z2 = false;
                        }
                    } catch (Throwable th2) {
                        ResultKt.createFailure(th2);
                    }
                    if (!z2) {
                        streamType = intValue;
                        streamResolved = true;
                        return;
                    }
                }
                streamType = 3;
                streamResolved = true;
            }
        }
    }

    /**
     * Stores the level through setLevel first; then, unless ClientConfigurator.ready is set, it
     * writes the level to the system stream and checks the result.
     */
    public static void setVolume(Context context, float f) {
        int i;
        setLevel(context, f);
        Context applicationContext = context.getApplicationContext();
        float f2 = volumeLevel;
        if (!ClientConfigurator.ready) {
            Intrinsics.checkNotNull(applicationContext);
            resolveStreamType(applicationContext);
            Object systemService = applicationContext.getSystemService("audio");
            AudioManager audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
            if (audioManager != null) {
                float systemVolume = getSystemVolume(applicationContext);
                Object bool = Boolean.TRUE;
                try {
                    if (ClientConfigurator.ready) {
                        i = 0;
                    } else {
                        i = streamType;
                    }
                    int streamMaxVolume = audioManager.getStreamMaxVolume(i);
                    if (streamMaxVolume < 1) {
                        streamMaxVolume = 1;
                    }
                    // The level is scaled to a stream index and clamped, e.g. level 0.5 with
                    // maximum 15 gives round(7.5) = 8.
                    int coerceIn = Intrinsics.coerceIn(Math.round(((float) streamMaxVolume) * f2), 0, streamMaxVolume);
                    int i2 = 0;
                    if (!ClientConfigurator.ready) {
                        i2 = streamType;
                    }
                    audioManager.setStreamVolume(i2, coerceIn, 0);
                } catch (Throwable th) {
                    bool = ResultKt.createFailure(th);
                }
                // An error thrown by the stream calls is logged as blocked and treated as a failed
                // write, which skips the check below.
                if (ResultCheck.exceptionOf(bool) != null) {
                    PelsaRenCore.logWarning("CompanionVolume", "setStreamVolume blocked stream=" + streamType);
                    bool = Boolean.FALSE;
                }
                if (((Boolean) bool).booleanValue()) {
                    float systemVolume2 = getSystemVolume(applicationContext);
                    // A write is logged as a no-op when the stream still lies more than 0.12 from
                    // the wanted level and moved less than 0.02 from its reading before the write,
                    // e.g. want 0.5, before 0.2, after 0.2.
                    if (Math.abs(systemVolume2 - f2) > 0.12f && Math.abs(systemVolume2 - systemVolume) < 0.02f) {
                        PelsaRenCore.logWarning("CompanionVolume", "setStreamVolume no-op stream=" + streamType + " before=" + systemVolume + " after=" + systemVolume2 + " want=" + f2);
                    }
                }
            }
        }
    }

    public static void setLevel(Context context, float f) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (appContext == null) {
            initialize(context);
        }
        // Values outside 0..1 are clamped, so 1.3 becomes 1.0 and -0.2 becomes 0.0; preferences
        // are written asynchronously with apply().
        volumeLevel = Intrinsics.coerceIn(f, 0.0f, 1.0f);
        PlaybackSettings.volume = volumeLevel;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        applicationContext.getApplicationContext().getSharedPreferences("pelsaren_prefs", 0).edit().putFloat("companion_volume_level", volumeLevel).apply();
        // volumeCallback runs synchronously on the calling thread, while each listener gets a
        // main-thread post carrying the same snapshot f2; iterating the CopyOnWriteArrayList works
        // on a snapshot, so listeners added or removed meanwhile do not break the loop.
        CallbackInterface volume = volumeCallback;
        if (volume != null) {
            volume.invoke(Float.valueOf(volumeLevel));
        }
        float f2 = volumeLevel;
        for (CallbackInterface listener : (CopyOnWriteArrayList<CallbackInterface>) listeners) {
            mainHandler.post(new CallbackRunnable2(listener, f2, 0));
        }
    }
}

/*
 * Wraps a native voice-turn engine behind a long handle. The constructor creates and resets a
 * native instance only when the availability probe reports true. feed sends each event's kind, the
 * current elapsed-realtime clock and the fixed generation to that instance, and turns the returned
 * long array into a VoiceTurnResult. close destroys the instance. A handle of 0 means there is no
 * instance, and feed then builds a fallback result without calling native code.
 */
package com.lorlenix.pelsaren.voicecore;

import android.os.SystemClock;

import androidx.annotation.Keep;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.KotlinHelpers;
import app.pelsaren.LazyHolder;
import app.pelsaren.LazyValue;
import app.pelsaren.NativeAvailabilityProbe;
import app.pelsaren.VoiceTurnCompanion;
import app.pelsaren.VoiceTurnEvent;
import app.pelsaren.VoiceTurnResult;

@Keep
public final class NativeVoiceTurnController implements AutoCloseable {

    private static final String TAG = "VoiceTurnController";
    public static final VoiceTurnCompanion Companion = new VoiceTurnCompanion();
    /**
     * The Boolean from this holder decides whether the constructor creates any native instance;
     * when it is false the handle stays 0 for the object's whole life.
     */
    private static final LazyValue isAvailableDelegate = new LazyHolder(NativeAvailabilityProbe.INSTANCE);

    private final long generation;
    private final String owner;
    /**
     * Native instance pointer, 0 when none exists; after construction only close changes it,
     * reading and clearing it under the object's lock.
     */
    private long handle;

    public NativeVoiceTurnController(long generation, String owner) {
        KotlinHelpers.checkNotNullParameter(owner, "owner");
        this.generation = generation;
        this.owner = owner;
        VoiceTurnCompanion voiceTurnCompanion = Companion;
        voiceTurnCompanion.getClass();
        long nativeCreate = 0;
        if (((Boolean) ((LazyHolder) isAvailableDelegate).getValue()).booleanValue()) {
            voiceTurnCompanion.getClass();
            nativeCreate = nativeCreate();
        }
        this.handle = nativeCreate;
        // nativeCreate may itself return 0, so reset is sent only to a real instance, seeding it
        // with this controller's generation.
        if (nativeCreate != 0) {
            voiceTurnCompanion.getClass();
            nativeReset(nativeCreate, generation);
        }
    }

    private static final native long[] nativeApply(long handle, long generation, int kind, long elapsedRealtime);

    private static final native long nativeCreate();

    private static final native void nativeDestroy(long handle);

    private static final native void nativeReset(long handle, long generation);

    @Override // java.lang.AutoCloseable
    public synchronized void close() {
        long currentHandle = this.handle;
        // Clearing before destroying makes a second close a no-op, and because feed synchronizes
        // on the same object it never passes a destroyed handle.
        this.handle = 0;
        if (currentHandle != 0) {
            Companion.getClass();
            nativeDestroy(currentHandle);
        }
    }

    public final synchronized VoiceTurnResult feed(VoiceTurnEvent event) {
        VoiceTurnResult voiceTurnResult;
        long[] values;
        KotlinHelpers.checkNotNullParameter(event, "event");
        long currentHandle = this.handle;
        if (currentHandle != 0) {
            VoiceTurnCompanion voiceTurnCompanion = Companion;
            long currentGeneration = this.generation;
            int kind = event.kind;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            voiceTurnCompanion.getClass();
            values = nativeApply(currentHandle, currentGeneration, kind, elapsedRealtime);
        } else {
            values = null;
        }
        if (values != null) {
            // Entries missing from the native result count as 0.
            int length = values.length - 1;
            // For example {5, 1, 2} gives length 2, so the result is (5, 1, 2, false, false,
            // true); entries 3 and 4 become flags by testing for nonzero, and the last flag is
            // true only on this native path.
            voiceTurnResult = new VoiceTurnResult(
                    (int) (length >= 0 ? values[0] : 0L),
                    (int) (1 <= length ? values[1] : 0L),
                    (int) (2 <= length ? values[2] : 0L),
                    (3 <= length ? values[3] : 0L) != 0,
                    (4 <= length ? values[4] : 0L) != 0,
                    true
            );
        } else {
            // With no native result this is zeros, the event's defaultValue in the third slot, and
            // flags true, false, false.
            voiceTurnResult =
                new VoiceTurnResult(0, 0, event.defaultValue, true, false, false);
        }
        event.name();
        ActivityUtilsKt.checkRadix(16);
        KotlinHelpers.checkNotNullExpressionValue(Integer.toString(voiceTurnResult.state, 16), "toString(...)");
        return voiceTurnResult;
    }
}

/*
 * Runs one of three deferred jobs picked by kind, reading target, owner and value differently per
 * kind. Kinds 0 and 1 push one float level to every native handle in a list on a PlaybackEngine;
 * kind 0 also clears the engine's renderPending flag. Any other kind feeds a recognition
 * confidence for a package name into the overlay service's SpeechSession. When that moves the
 * session into or out of ON_DEMAND mode, it begins, clears or ends a game session on the
 * GameSessionTracker.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.runtime.P1;

import app.pelsaren.d10;
import app.pelsaren.yi2;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchTask3 implements Runnable {
    public final Object owner;
    public final Object target;
    public final float value;
    public final int kind;

    /**
     * Target comes before owner here. Each run branch casts them to fixed types, so a kind that
     * does not match the objects fails with ClassCastException.
     */
    public DispatchTask3(Object target, Object owner, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                List<Number> indices = (List<Number>) this.target;
                PlaybackEngine pe = (PlaybackEngine) this.owner;
                float boostedLevel = this.value;
                d10.o(indices, "$indices");
                d10.o(pe, "this$0");
                AtomicBoolean atomicBoolean = pe.renderPending;
                try {
                    // nativeEngine is re-read for each handle, so if it becomes null mid-loop the
                    // remaining handles are skipped rather than failing.
                    for (Number number : indices) {
                        int handle = number.intValue();
                        P1 renderer = pe.nativeEngine;
                        if (renderer != null) {
                            renderer.setParameter(handle, boostedLevel);
                        }
                    }
                    return;
                } finally {
                    atomicBoolean.set(false);
                }
            case 1:
                List<Number> indices2 = (List<Number>) this.target;
                PlaybackEngine pe2 = (PlaybackEngine) this.owner;
                float boostedLevel2 = this.value;
                d10.o(indices2, "$indices");
                d10.o(pe2, "this$0");
                for (Number number2 : indices2) {
                    int intValue2 = number2.intValue();
                    P1 renderer2 = pe2.nativeEngine;
                    if (renderer2 != null) {
                        renderer2.setParameter(intValue2, boostedLevel2);
                    }
                }
                return;
            default:
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) this.target;
                String packageName = (String) this.owner;
                float confidence = this.value;
                // The before snapshot is taken outside the lock and the after snapshot inside it.
                // Comparing their modes decides the game-session action below.
                VisualCompanionSnapshot before = SpeechSession.snapshot(companionOverlayService.speechSession);
                SpeechSession session = companionOverlayService.speechSession;
                long now = System.currentTimeMillis();
                VisualCompanionSnapshot after;
                synchronized (session) {
                    d10.o(packageName, "packageName");
                    // checkTimeout is applied with the same now that later sets the new deadline,
                    // before this reading is counted.
                    session.checkTimeout(now);
                    // Readings for any package other than the session's text are ignored, and
                    // CONTINUOUS mode ignores all readings. Otherwise the session must be pending
                    // or already ON_DEMAND.
                    if (d10.e(session.text, yi2.o1(packageName).toString())) {
                        SpeechMode mode = session.mode;
                        if (mode != SpeechMode.CONTINUOUS) {
                            boolean detecting = session.pending;
                            if (detecting || mode == SpeechMode.ON_DEMAND) {
                                // Worked example with threshold 0.6 and minRetries 3: three
                                // pending readings of 0.7 raise matchCount to 3. The third clears
                                // pending, switches to ON_DEMAND and sets the deadline to now plus
                                // timeoutMillis. Later hits in ON_DEMAND only push the deadline
                                // further.
                                if (confidence >= session.threshold) {
                                    int hits = ++session.matchCount;
                                    session.failCount = 0;
                                    if (detecting && hits >= session.minRetries) {
                                        session.pending = false;
                                        session.mode = SpeechMode.ON_DEMAND;
                                    }
                                    if (session.mode == SpeechMode.ON_DEMAND) {
                                        session.deadline = now + session.timeoutMillis;
                                    }
                                } else {
                                    // Hits and misses reset each other's counter, so both retry
                                    // limits count consecutive readings. Reaching maxRetries
                                    // misses calls reset(true).
                                    int misses = ++session.failCount;
                                    session.matchCount = 0;
                                    if (misses >= session.maxRetries) {
                                        session.reset(true);
                                    }
                                }
                            }
                        }
                    }
                    after = SpeechSession.snapshot(session);
                }
                String label = String.format("%.3f", Arrays.copyOf(new Object[]{Float.valueOf(confidence)}, 1));
                d10.n(label, "format(...)");
                before.toString();
                after.toString();
                // On entering ON_DEMAND, an empty name or a game host is skipped. A profile whose
                // id matches the current game clears the session, and any other profile begins
                // one.
                if (before.mode != SpeechMode.ON_DEMAND && after.mode == SpeechMode.ON_DEMAND) {
                    GameSessionTracker gameSessionTracker = companionOverlayService.eventEngine;
                    if (gameSessionTracker != null) {
                        String trimmed = yi2.o1(packageName).toString();
                        if (trimmed.length() != 0 && !PackageFilters.isGameHost(trimmed)) {
                            Context appContext = gameSessionTracker.appContext;
                            d10.n(appContext, "appContext");
                            GameProfile2 profile = PackageFiltersKt.profileFor(appContext, trimmed);
                            GameProfile2 currentGame = gameSessionTracker.getCurrentGame();
                            if (d10.e(currentGame == null ? null : currentGame.id, profile.id)) {
                                gameSessionTracker.clearSession();
                            } else {
                                gameSessionTracker.beginSession(profile, trimmed, true);
                            }
                        }
                        return;
                    }
                    // A null eventEngine ends in a throw rather than a skipped update.
                    d10.v0("eventEngine");
                    throw null;
                }
                // Leaving ON_DEMAND ends the tracker's session for this package name.
                if (before.mode == SpeechMode.ON_DEMAND && after.mode != SpeechMode.ON_DEMAND) {
                    GameSessionTracker gameSessionTracker2 = companionOverlayService.eventEngine;
                    if (gameSessionTracker2 != null) {
                        gameSessionTracker2.endSession(packageName);
                        return;
                    }
                    d10.v0("eventEngine");
                    throw null;
                }
                return;
        }
    }
}

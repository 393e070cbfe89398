/*
 * Runs one of several fixed actions against a CallSpeechController, chosen by the phase number
 * given at construction, and one task can post another, as phase 0 does with phase 2. Phase 0
 * handles the end of a playback step: it consults the phrase gate, then either hands playback to
 * the native runtime or plays the pending speech request, and moves the controller on. Phase 1
 * resets the controller's speech state and stops the runtime, phase 3 sets suppressed, phases 2
 * and 4 call advance, and any other value clears pendingTask.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.runtime.P3;

public final class CompanionStateTask implements Runnable {
    /**
     * Selects the branch in run: 0 through 4 have their own actions, and every other value falls
     * to the default branch.
     */
    public final int phase;
    public final CallSpeechController owner;

    public CompanionStateTask(CallSpeechController callSpeechController, int i) {
        this.phase = i;
        this.owner = callSpeechController;
    }

    @Override
    public final void run() {
        CallSpeechController callSpeechController = this.owner;
        switch (this.phase) {
            case 0: {
                Intrinsics.checkNotNullParameter(callSpeechController, "this$0");
                callSpeechController.suppressed = false;
                Finishable activeStateProvider = callSpeechController.setEditorVisible;
                String activeState = (String) activeStateProvider.invoke();
                PhraseGate gate = callSpeechController.phraseGate;
                Intrinsics.checkNotNullParameter(activeState, "activeState");
                // Gate mode ordinal 0 lets the step continue, 1 ends it here, and 2 resets the
                // gate to IDLE and continues unless the active state is phrase_welcome; any other
                // ordinal throws.
                int ordinal = gate.mode.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        return;
                    }
                    if (ordinal != 2) {
                        throw new NoMatchingBranchException();
                    }
                    boolean welcome = Intrinsics.areEqual(activeState, "phrase_welcome");
                    gate.mode = PhraseMode.IDLE;
                    if (welcome) {
                        return;
                    }
                }
                P3 runtime = P3.INSTANCE;
                // Native playback takes over when both native sources are configured
                if (P3.isEnabled()) {
                    // Native playback needs the runtime enabled plus a non-blank modelPath and
                    // configPath; if any of these is missing, the step falls through to the
                    // pending request.
                    String modelPath = callSpeechController.modelPath;
                    if (modelPath != null && !StringUtils.isBlank(modelPath)) {
                        String configPath = callSpeechController.configPath;
                        if (configPath != null && !StringUtils.isBlank(configPath)) {
                            callSpeechController.pending = null;
                            // Dropping the pending request goes with incrementing waitCall here,
                            // in the speech branch below and in phase 1.
                            callSpeechController.waitCall += 1L;
                            runtime.play((String) activeStateProvider.invoke());
                            // advance runs through a phase-2 task posted to the handler instead of
                            // being called inline here.
                            CompanionStateTask next = new CompanionStateTask(callSpeechController, 2);
                            callSpeechController.handler.post(next);
                            return;
                        }
                    }
                }
                SpeechRequest pending = callSpeechController.pending;
                // A null pending request also counts as non-speech, so the controller simply
                // advances.
                if ((pending != null ? pending.kind : null) != SpeechKind.SPEECH) {
                    callSpeechController.advance();
                } else {
                    String fallback = "idle_calm";
                    String requested;
                    // The requested state defaults to idle_calm when there is no request or the
                    // request has no state; release maps it to the state that is actually played.
                    if (pending == null || (requested = pending.state) == null) {
                        requested = "idle_calm";
                    }
                    String resolved = (String) callSpeechController.release.invoke(requested);
                    callSpeechController.pending = null;
                    callSpeechController.waitCall += 1L;
                    if (pending != null) {
                        String state = pending.state;
                        if (state != null) {
                            fallback = state;
                        }
                    }
                    if (!Intrinsics.areEqual(resolved, fallback) && pending != null) {
                        String state = pending.state;
                    }
                    callSpeechController.play.invoke(resolved);
                    if (pending != null) {
                        String id = pending.id;
                    }
                    callSpeechController.advance();
                }
                return;
            }
            case 1: {
                // Full reset: clears the pending request and task and the suppression and
                // connected flags, returns the gate to IDLE disarmed, and stops native playback.
                Intrinsics.checkNotNullParameter(callSpeechController, "this$0");
                callSpeechController.pending = null;
                callSpeechController.pendingTask = null;
                callSpeechController.suppressed = false;
                callSpeechController.waitCall += 1L;
                callSpeechController.connected = false;
                PhraseGate gate = callSpeechController.phraseGate;
                gate.mode = PhraseMode.IDLE;
                gate.armed = false;
                P3.INSTANCE.stop();
                return;
            }
            case 2:
                Intrinsics.checkNotNullParameter(callSpeechController, "this$0");
                callSpeechController.advance();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(callSpeechController, "this$0");
                callSpeechController.suppressed = true;
                return;
            case 4:
                Intrinsics.checkNotNullParameter(callSpeechController, "this$0");
                callSpeechController.advance();
                return;
            default:
                Intrinsics.checkNotNullParameter(callSpeechController, "this$0");
                callSpeechController.pendingTask = null;
                return;
        }
    }
}

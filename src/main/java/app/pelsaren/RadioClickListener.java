package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.radio.RadioActivity;

import java.util.ArrayList;
import java.util.List;

public final class RadioClickListener implements View.OnClickListener {
    public final int kind;
    public final RadioActivity activity;

    public RadioClickListener(final RadioActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // kind 0 handles back; any other value handles play or resume.
        switch (this.kind) {
            case 0: {
                d10.o(this.activity, "this$0");
                RadioController controller = this.activity.controller;
                if (controller != null) {
                    // While paused, stopping is deferred by setting exitRequested; otherwise
                    // playback stops right away with reason back.
                    if (controller.session.state == RadioState.PAUSED) {
                        controller.exitRequested = true;
                    } else {
                        controller.stop("back");
                    }
                }
                // The activity finishes whether or not a controller exists.
                this.activity.finish();
                break;
            }
            default: {
                d10.o(this.activity, "this$0");
                RadioController controller = this.activity.controller;
                if (controller != null) {
                    RadioSession session = controller.session;
                    RadioState state = session.state;
                    // Mapping case 1 shows the vitality-exhausted sheet instead of resuming.
                    switch (RadioStateMappings.$EnumSwitchMapping$0[state.ordinal()]) {
                        case 1: {
                            jn0 supportFragmentManager = this.activity.getSupportFragmentManager();
                            d10.n(supportFragmentManager, "getSupportFragmentManager(...)");
                            ActivityNavigator.showVitalityExhaustedSheet(supportFragmentManager, 0);
                            break;
                        }
                        default: {
                            // Audio focus is requested before anything is queued, even when the
                            // list ends up empty.
                            controller.audioManager.requestAudioFocus(controller.focusRequest);
                            ArrayList commands = new ArrayList<>();
                            List toRun = commands;
                            int ordinal = session.state.ordinal();
                            cg0 empty = cg0.a;
                            // Only ordinals 5, 6 and 8 resume; every other state enqueues the
                            // empty list.
                            if (ordinal == 5 || ordinal == 6 || ordinal == 8) {
                                // Ordinal 8 skips the continue command and leaves retryCount and
                                // mode unchanged.
                                if (ordinal != 8) {
                                    session.retryCount = 0;
                                    commands.add(new RadioActionCommand("radio_continue", session.currentSegment, null, null, null, null, 60));
                                    session.mode = RadioContinueMode.INSTANCE;
                                }
                                // Unless the failure was in TTS, pending items are appended after
                                // prepareResume, behind any continue command.
                                if (session.state != RadioState.FAILED || session.failedStage != RadioStage.TTS) {
                                    session.prepareResume();
                                    CollectionUtils2.addAllTo(session.pendingItems(), commands);
                                } else {
                                    // retry speaking the segment that failed in TTS
                                    RadioSegment segment = session.currentSegment;
                                    if (segment != null) {
                                        session.failedStage = null;
                                        session.state = RadioState.PLAYING;
                                        toRun = s21.m0(new RadioSpeakCommand(segment));
                                    } else {
                                        // Without a current segment nothing is queued and the
                                        // failed state stays.
                                        toRun = empty;
                                    }
                                }
                            } else {
                                toRun = empty;
                            }
                            controller.enqueue(toRun);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}

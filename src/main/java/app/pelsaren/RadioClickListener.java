/*
 * Handles clicks in RadioActivity, chosen by kind. Kind 0 acts as back: it keeps a paused session
 * for later or closes it, then finishes the activity. Any other kind resumes or restarts radio
 * playback, or shows the vitality-exhausted sheet. With a null controller, back only finishes the
 * activity and the other button does nothing.
 */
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
        switch (this.kind) {
            case 0: {
                d10.o(this.activity, "this$0");
                RadioController controller = this.activity.controller;
                if (controller != null) {
                    // While paused, the session is kept by setting resumeOnNextEntry; otherwise
                    // playback stops right away with reason back.
                    if (controller.playbackState.state == RadioState.PAUSED) {
                        // The session is kept open and marked to resume on the next entry instead
                        // of being closed.
                        controller.resumeOnNextEntry = true;
                    } else {
                        controller.close("back");
                    }
                }
                this.activity.finish();
                break;
            }
            default: {
                d10.o(this.activity, "this$0");
                RadioController controller = this.activity.controller;
                if (controller != null) {
                    RadioPlaybackState session = controller.playbackState;
                    RadioState state = session.state;
                    // StateSwitchMap turns the state into a case number. Case 1 shows the sheet,
                    // and no audio focus is requested and no commands run.
                    switch (StateSwitchMap.$EnumSwitchMapping$0[state.ordinal()]) {
                        case 1: {
                            androidx.fragment.app.FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                            d10.n(supportFragmentManager, "getSupportFragmentManager(...)");
                            ActivityNavigator.showVitalityExhaustedSheet(supportFragmentManager, 0);
                            break;
                        }
                        default: {
                            // Audio focus is requested before any command is built, even when the
                            // list that runs turns out to be empty.
                            controller.audioManager.requestAudioFocus(controller.focusRequest);
                            ArrayList commands = new ArrayList<>();
                            // toRun starts as the command list, but it may be replaced by a single
                            // play action or by the empty list.
                            List toRun = commands;
                            int ordinal = session.state.ordinal();
                            cg0 empty = cg0.a;
                            // Only ordinals 5, 6 and 8 lead to commands; every other state passes
                            // the empty list.
                            if (ordinal == 5 || ordinal == 6 || ordinal == 8) {
                                // For ordinals 5 and 6, the skip count is cleared, a
                                // radio_continue event for the current item is queued first, and
                                // the mode is set to OffState. Ordinal 8 skips all of this.
                                if (ordinal != 8) {
                                    session.skipCount = 0;
                                    commands.add(new TrackEvent("radio_continue", session.currentItem, null, null, null, null, 60));
                                    session.mode = OffState.INSTANCE;
                                }
                                // A TTS failure is retried on its own segment. Any other case
                                // resets the session and queues all its playback items after any
                                // event already added.
                                if (session.state != RadioState.FAILED || session.lastError != ErrorKind2.TTS) {
                                    session.reset();
                                    CollectionUtils2.addAllTo(session.playbackItems(), commands);
                                } else {
                                    // retry speaking the segment that failed in TTS
                                    Segment segment = session.currentItem;
                                    if (segment != null) {
                                        session.lastError = null;
                                        session.state = RadioState.PLAYING;
                                        // The single play action replaces the command list, so a
                                        // radio_continue event queued above is not run on this
                                        // path.
                                        toRun = s21.m0(new PlayAction(segment));
                                    } else {
                                        // A TTS failure with no current segment runs nothing, and
                                        // the error and state stay as they were.
                                        toRun = empty;
                                    }
                                }
                            } else {
                                toRun = empty;
                            }
                            controller.processActions(toRun);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}

/*
 * Click handler for radio controls that dispatches by index to a RadioController. Indexes 0 and 1
 * both request the next topic, 2 asks for a bedtime story, 3 resumes and 4 reconciles playback.
 * Any other index steps back one item when playback is active: it requests audio focus, snapshots
 * the current item into pausedState if none is stored, picks the position one before the current
 * one, and passes the resulting actions to processActions.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.radio.RadioActivity;

import java.util.List;

public final class RadioControlClickListener implements View.OnClickListener {
    public final RadioController radio;
    public final int index;

    public RadioControlClickListener(RadioController radioController, int i) {
        this.index = i;
        this.radio = radioController;
    }

    @Override
    public final void onClick(View view) {
        int objectNameFor = this.index;
        RadioController radioController = this.radio;
        switch (objectNameFor) {
            case 0:
                int i = RadioActivity.DEFAULT_INDEX;
                d10.o(radioController, "$radio");
                radioController.onAction(PlanMode.NEXT_TOPIC);
                return;
            case 1:
                int i2 = RadioActivity.DEFAULT_INDEX;
                d10.o(radioController, "$radio");
                radioController.onAction(PlanMode.NEXT_TOPIC);
                return;
            case 2:
                int i3 = RadioActivity.DEFAULT_INDEX;
                d10.o(radioController, "$radio");
                radioController.onAction(PlanMode.BEDTIME_STORY);
                return;
            case 3:
                int i4 = RadioActivity.DEFAULT_INDEX;
                d10.o(radioController, "$radio");
                radioController.resume();
                return;
            case 4:
                int i5 = RadioActivity.DEFAULT_INDEX;
                d10.o(radioController, "$radio");
                radioController.reconcilePlayback();
                return;
            default:
                int i6 = RadioActivity.DEFAULT_INDEX;
                d10.o(radioController, "$radio");
                RadioPlaybackState radioPlaybackState = radioController.playbackState;
                // When playback is not active, this button does nothing.
                if (radioPlaybackState.isActive()) {
                    // Audio focus is requested before any change to the queue in this branch.
                    radioController.audioManager.requestAudioFocus(radioController.focusRequest);
                    boolean isActive = radioPlaybackState.isActive();
                    List emptyList = cg0.a;
                    if (isActive) {
                        // A snapshot is built only when none exists, so an earlier pause survives.
                        // It holds the current item, the state, the time left until
                        // intermissionEndsAt as read from clock, and pauseRemaining.
                        if (radioPlaybackState.pausedState == null) {
                            Segment segment = radioPlaybackState.currentItem;
                            // With no current item there is nothing to step back from, so
                            // processActions receives cg0.a and the branch returns.
                            if (segment == null) {
                                radioController.processActions(emptyList);
                                return;
                            } else {
                                Finishable effectContext = radioPlaybackState.clock;
                                radioPlaybackState.pausedState = new ReplayReturn(segment, radioPlaybackState.state, d10.s(radioPlaybackState.intermissionEndsAt - ((Number) effectContext.invoke()).longValue(), 0L), radioPlaybackState.pauseRemaining);
                            }
                        }
                        // The position is queueIndex when set, otherwise a value from s21.R on
                        // history. playAt gets one less, so queueIndex 3 plays index 2.
                        Integer repeatSignal = radioPlaybackState.queueIndex;
                        if (repeatSignal != null) {
                            objectNameFor = repeatSignal;
                        } else {
                            objectNameFor = s21.R(radioPlaybackState.history);
                        }
                        emptyList = radioPlaybackState.playAt(objectNameFor - 1);
                    }
                    radioController.processActions(emptyList);
                    return;
                }
                return;
        }
    }
}

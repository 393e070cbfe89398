/*
 * Runs one TtsStreamPlayer step chosen by an integer code fixed at construction. The steps are:
 * connect unless the player is closed, report a PCM timeout, finish the current segment in three
 * variants, or, for any other code, collect completion actions for the current radio segment. That
 * last path hands the actions to the radio controller. It is guarded by the player's fetching
 * flag, so it runs at most once while that flag stays set.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackActionRunnable implements Runnable {
    public final int action;
    public final TtsStreamPlayer owner;

    public PlaybackActionRunnable(TtsStreamPlayer streamPlayer, int action) {
        this.action = action;
        this.owner = streamPlayer;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                {
                    TtsStreamPlayer player = this.owner;
                    if (!player.closed) {
                        player.connect();
                    }
                    return;
                }
            case 1:
                {
                    TtsStreamPlayer player = this.owner;
                    // Reported with error code pcm_timeout; the two flags are passed on to
                    // reportError as given.
                    player.reportError("pcm_timeout", false, true);
                    return;
                }
            case 2:
                {
                    TtsStreamPlayer player = this.owner;
                    player.finishSegment(player.errored);
                    return;
                }
            case 3:
                {
                    TtsStreamPlayer player = this.owner;
                    // Code 3 finishes only after playback has started, code 2 finishes
                    // unconditionally, and both pass the errored flag; code 4 always passes false.
                    if (player.started) {
                        player.finishSegment(player.errored);
                    }
                    return;
                }
            case 4:
                {
                    TtsStreamPlayer player = this.owner;
                    player.finishSegment(false);
                    return;
                }
            default:
                {
                    TtsStreamPlayer player = this.owner;
                    // Skipped when closed or already fetching; the flag is set before any work, so
                    // a second run of this code does nothing.
                    if (!player.closed && !player.fetching) {
                        player.fetching = true;
                        String segmentId = player.segment.id;
                        RadioController controller = player.segmentStore.state;
                        // The controller is advanced to the clock's current time before its
                        // playback state is read, so the lookup sees up-to-date state.
                        controller.advanceTo(controller.clock.invoke());
                        RadioPlaybackState tracker = controller.playbackState;
                        // Actions already recorded for this segment id are used as they are; the
                        // branches below build a list only when none exist.
                        List list = tracker.eventsFor(segmentId);
                        if (list == null) {
                            Segment current = tracker.currentItem;
                            if (current != null) {
                                // A completion is built only when the current item is this segment
                                // and the state is PLAYING; otherwise the list is empty.
                                if (!KotlinSupport.areEqual(current.id, segmentId) || tracker.state != RadioState.PLAYING) {
                                    current = null;
                                }
                                if (current != null) {
                                    // The event is radio_replay_complete while a paused state
                                    // exists, else radio_segment_complete. Its duration is the
                                    // current clock minus playStartedAt, so clock 12000 with a
                                    // start at 9500 gives 2500.
                                    OverlayAction[] events = {new TrackEvent(tracker.pausedState != null ? "radio_replay_complete"
                                            : "radio_segment_complete", current, null,
                                            ((Number) tracker.clock.invoke()).longValue() - tracker.playStartedAt,
                                            null, null, 52)};
                                    ArrayList completed = new ArrayList<>(new ArrayCollection(events, true));
                                    // Actions returned by advanceQueue for moving past this item
                                    // are appended after the completion event, so the completion
                                    // is processed first.
                                    CollectionHelpers.addAll((Iterable) RadioPlaybackState.advanceQueue(tracker, current, true, 4), completed);
                                    list = completed;
                                } else {
                                    list = NoItems.INSTANCE;
                                }
                            } else {
                                list = NoItems.INSTANCE;
                            }
                        }
                        // Also called with NoItems.INSTANCE when nothing was found.
                        controller.processActions(list);
                    }
                    return;
                }
        }
    }
}

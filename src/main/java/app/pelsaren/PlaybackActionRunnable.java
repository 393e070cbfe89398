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
        // 0 starts unless released, 1 finishes on PCM timeout, 2 and 4 flush, and 3 flushes only
        // while streaming. Any other code reports segment completion.
        switch (this.action) {
            case 0:
                {
                    TtsStreamPlayer player = this.owner;
                    if (!player.released) {
                        player.start();
                    }
                    return;
                }
            case 1:
                {
                    TtsStreamPlayer player = this.owner;
                    player.finish("pcm_timeout", false, true);
                    return;
                }
            case 2:
                {
                    TtsStreamPlayer player = this.owner;
                    player.flush(player.pendingFlag);
                    return;
                }
            case 3:
                {
                    TtsStreamPlayer player = this.owner;
                    if (player.streaming) {
                        player.flush(player.pendingFlag);
                    }
                    return;
                }
            case 4:
                {
                    TtsStreamPlayer player = this.owner;
                    player.flush(false);
                    return;
                }
            default:
                {
                    TtsStreamPlayer player = this.owner;
                    // completed is set first, so a segment is reported at most once; a released
                    // player reports nothing.
                    if (!player.released && !player.completed) {
                        player.completed = true;
                        SegmentListener listener = player.listener;
                        String segmentId = player.request.id;
                        RadioController controller = listener.controller;
                        // Controller time is advanced to the current clock before the tracker is
                        // read.
                        controller.advanceTo(controller.clock.invoke());
                        RadioTracker tracker = controller.tracker;
                        List list = tracker.eventsFor(segmentId);
                        // When no events are stored for this id, a completion is built only if the
                        // current segment has the same id and the tracker is PLAYING. Otherwise
                        // the list is empty.
                        if (list == null) {
                            RadioSegment current = tracker.currentSegment;
                            if (current != null) {
                                if (!KotlinSupport.areEqual(current.id, segmentId) || tracker.state != RadioState.PLAYING) {
                                    current = null;
                                }
                                if (current != null) {
                                    // Elapsed time is timeSource minus segmentStartMs, e.g. 12500
                                    // - 10000 = 2500 ms. The event name depends on whether a
                                    // replay is set.
                                    PlaybackEvent[] events = {new SegmentEvent(tracker.replay != null ? "radio_replay_complete"
                                            : "radio_segment_complete", current, null,
                                            ((Number) tracker.timeSource.invoke()).longValue() - tracker.segmentStartMs,
                                            null, null, 52)};
                                    // The segment event comes first, followed by the tracker's own
                                    // completion events.
                                    ArrayList completed = new ArrayList<>(new ArrayCollection(events, true));
                                    CollectionHelpers.addAll((Iterable) RadioTracker.completionEvents(tracker, current, true, 4), completed);
                                    list = completed;
                                } else {
                                    list = NoItems.INSTANCE;
                                }
                            } else {
                                list = NoItems.INSTANCE;
                            }
                        }
                        // Dispatched even when the list is empty.
                        controller.dispatch(list);
                    }
                    return;
                }
        }
    }
}

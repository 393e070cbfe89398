/*
 * Models radio playback as a mutable state machine. Its methods change fields and return the
 * actions the caller should carry out: stop, play, pause, fetch and track events. playbackItems is
 * the hub: in PREPARING it plays a fetched segment that matches currentPlan, and otherwise it
 * sends at most one fetch per plan, guarded by lastPlayedPlan. advanceQueue handles the end of a
 * segment. A non-null queueIndex means an older history entry is replaying; advanceToNext and
 * restorePaused step through history and go back to the state saved in pausedState.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class RadioPlaybackState {

    /**
     * Each timestamp comes from invoke() read as a Number: play starts and intermission deadlines,
     * where an intermission lasts 5000 on this clock.
     */
    public final Finishable clock = ElapsedClock.instance;
    public RadioState state;
    public ErrorKind2 lastError;
    /**
     * advanceQueue reads this: when it is EndOfGroup and the skip guard trips, the radio goes to
     * GOODNIGHT instead of GROUP_DONE.
     */
    public SleepTimer mode = OffState.INSTANCE;
    /**
     * Played segments in order; playbackItems skips a segment whose id equals the last entry's and
     * drops the oldest entry past 60.
     */
    public final ArrayList history;
    public Segment currentItem;
    /**
     * Non-null while an older history entry replays; advanceQueue and checkIntermission then step
     * through history instead of fetching.
     */
    public Integer queueIndex;
    /**
     * The state that restorePaused returns to when replay ends; while it is null, advanceToNext
     * returns no actions.
     */
    public ReplayReturn pausedState;
    public long playStartedAt;
    public int replayCount;
    public boolean bedtimeMode;
    public boolean bedtimePending;
    public boolean resumeRequested;
    /**
     * Clock time at which INTERMISSION ends; checkIntermission waits for it, and pause turns what
     * is left into pauseRemaining.
     */
    public long intermissionEndsAt;
    /**
     * A fetched segment waiting to play; playbackItems takes it only in PREPARING and only when
     * isPendingMatch accepts it.
     */
    public FetchedReaction pendingSegment;
    public boolean vitalityRequired;
    /**
     * Intermission time left when pausing from INTERMISSION, null when pausing from PLAYING;
     * consumeResume sets it to 0 for a paused player.
     */
    public Long pauseRemaining;
    public boolean suppressed;
    public boolean fetchImmediately;
    /** The current segment ended and the next one should follow on its own. */
    public boolean pendingAutoAdvance;
    /**
     * advanceQueue raises this when restore holds; from 3 on, the end of a segment ends the group.
     */
    public int skipCount;
    public int completedGroups;
    public Want currentPlan;
    /**
     * The plan of the last fetch sent; while it is non-null, playbackItems sends no new fetch, and
     * GOODNIGHT clears it.
     */
    public Want lastPlayedPlan;
    /** A prompt segment waiting to be spoken; a reaction (RadioController.onAction) drops it and stops audio. */
    public Segment pendingPrompt;

    /**
     * Starts in PREPARING with an empty history and a plan for slot (0,0) with no mode, so
     * playbackItems' first fetch targets that slot unless the plan changes first.
     */
    public RadioPlaybackState() {
        state = RadioState.PREPARING;
        history = new ArrayList();
        currentPlan = new Want(new RadioSlot(0, 0), PlanMode.NONE, null);
    }

    // bits 2 and 4 of mask select the default values of the flags
    public static List advanceQueue(RadioPlaybackState radio, Segment segment, boolean paused, int mask) {
        // Handles the end of a segment. With bit 2 set, paused becomes false; with bit 4 set,
        // restore copies paused, and otherwise restore is false. For example, mask 6 gives paused
        // false and restore false, and mask 4 with paused true gives restore true.
        if ((mask & 2) != 0) {
            paused = false;
        }
        boolean restore;
        if ((mask & 4) != 0) {
            restore = paused;
        } else {
            restore = false;
        }
        Integer index = radio.queueIndex;
        List list = EmptyItems.INSTANCE;
        Finishable clock = radio.clock;
        // During replay, an unpaused end moves to the next history entry and a paused end starts a
        // 5000 intermission; the group logic below is skipped.
        if (index != null) {
            if (!paused) {
                list = radio.advanceToNext();
            } else {
                radio.state = RadioState.INTERMISSION;
                radio.intermissionEndsAt = ((Number) clock.invoke()).longValue() + 5000L;
            }
        } else {
            // Outside replay, a segment from another normalized slot gets a new plan, so the next
            // fetch targets its slot.
            if (!Checks.areEqual(radio.currentPlan.slot, segment.slot.normalized())) {
                radio.currentPlan = radio.planFor(segment);
            }
            radio.pauseRemaining = null;

            // In bedtime mode a plain end marks bedtimePending. A standalone or non-bedtime
            // segment clears it, and a restored end counts a skip only when bedtime mode is off or
            // nothing was pending.
            if (radio.bedtimeMode && !restore) {
                radio.bedtimePending = true;
            }
            if (segment.isStandalone() || !segment.bedtime) {
                if (restore && (!radio.bedtimeMode || !radio.bedtimePending)) {
                    radio.skipCount += 1;
                }
                radio.bedtimePending = false;
            }

            // The skip guard trips at skipCount 3. For example, skipCount 3 with mode EndOfGroup
            // gives GOODNIGHT plus a stop, while skipCount 3 with any other mode gives GROUP_DONE.
            boolean isSkipGuard = radio.skipCount >= 3;
            boolean isEndOfGroup = isSkipGuard && Checks.areEqual(radio.mode, EndOfGroup.instance);
            // The radio_group_complete event is placed after the actions chosen below.
            if (segment.endsGroup) {
                radio.completedGroups++;
                list = ListHelpers.listOfOne(new TrackEvent("radio_group_complete", segment, null, null, null, null, 60));
            }
            Collection collection = (Collection) list;
            StopAudio stopAudio = StopAudio.INSTANCE;

            List list2;
            // Clearing both fields keeps an earlier fetch or fetched segment from carrying over
            // past goodnight.
            if (isEndOfGroup) {
                radio.lastPlayedPlan = null;
                radio.pendingSegment = null;
                list2 = radio.transitionWithError(RadioState.GOODNIGHT, null, stopAudio);
            } else if (isSkipGuard) {
                if (paused) {
                    // A non-blank closing line puts the radio in CLOSING and speaks a library copy
                    // that keeps the segment id; closeIfCurrent later finishes CLOSING.
                    String str = segment.closingLine;
                    if (str != null && !StringUtils.isBlank(str)) {
                        radio.state = RadioState.CLOSING;
                        list2 = ListHelpers.listOfAll(new OverlayAction[]{
                                stopAudio,
                                new PlayAction(copyAsLibrary(segment))
                        });
                    } else {
                        radio.state = RadioState.GROUP_DONE;
                        list2 = radio.playbackItems();
                    }
                } else {
                    radio.state = RadioState.GROUP_DONE;
                    list2 = radio.playbackItems();
                }
            } else if (paused) {
                radio.state = RadioState.INTERMISSION;
                radio.intermissionEndsAt = ((Number) clock.invoke()).longValue() + 5000L;
                list2 = radio.playbackItems();
            } else {
                radio.reset();
                list2 = radio.playbackItems();
            }
            list = CollectionHelpers.plus((Iterable) list2, collection);
        }
        return list;
    }

    public static Segment copyAsLibrary(Segment segment) {
        // Builds a segment that carries the closing line, or an empty string when it is null, as
        // its content, as its single start region id and as its single speech unit at 0, marked
        // "library". It keeps the id, title, slot, endsGroup, topic kind, bedtime flag and closing
        // line.
        String str = segment.closingLine;
        String str2 = str == null ? "" : str;
        List startRegionIds = ListHelpers.listOfOne(str == null ? "" : str);
        RadioSpeechUnit speechUnit = new RadioSpeechUnit(str == null ? "" : str, 0);
        List speechUnits = ListHelpers.listOfOne(speechUnit);

        boolean openLoop = segment.endsGroup;
        boolean bedtime = segment.bedtime;
        String closingLine = segment.closingLine;

        String id = segment.id;
        String title = segment.title;
        RadioSlot slot = segment.slot;
        String topicKind = segment.topicKind;

        return new Segment(
                id,
                title,
                str2,
                slot,
                openLoop,
                topicKind,
                startRegionIds,
                "library",
                bedtime,
                speechUnits,
                closingLine
        );
    }

    public final ArrayList transitionWithError(RadioState czState, ErrorKind2 errorKind2, OverlayAction... emptyMarker3Arr) {
        // Returns the given actions as a list. Any error other than VITALITY and DISABLED adds a
        // radio_error event, labelled "tts" for TTS and "generate" otherwise, plus the lowercased
        // error name; for example, TTS adds "tts" and "tts".
        state = czState;
        lastError = errorKind2;
        ArrayList list = ArrayUtils.toArrayList(emptyMarker3Arr);
        if (errorKind2 != null && errorKind2 != ErrorKind2.VITALITY && errorKind2 != ErrorKind2.DISABLED) {
            Segment segment = currentItem;
            String string = errorKind2 == ErrorKind2.TTS ? "tts" : "generate";
            String lowerCase = errorKind2.name().toLowerCase(Locale.ROOT);
            list.add(new TrackEvent("radio_error", segment, null, null, string, lowerCase, 12));
        }
        return list;
    }

    /**
     * The events the end of segment id brings: those of closeIfCurrent (TtsStreamPlayer.finishSegment
     * reads the same at the same point), null when there are none.
     */
    public final List eventsFor(String id) {
        return closeIfCurrent(id);
    }

    public final List closeIfCurrent(String id) {
        // Only a CLOSING player whose current segment has this id finishes, going to GROUP_DONE
        // and stopping audio; any other case returns null, not an empty list.
        if (state == RadioState.CLOSING) {
            Segment segment = currentItem;
            if (Checks.areEqual(segment != null ? segment.id : null, id)) {
                state = RadioState.GROUP_DONE;
                return ListHelpers.listOfOne(StopAudio.INSTANCE);
            }
        }
        return null;
    }

    public final boolean isActive() {
        // The position is queueIndex, or the last history index outside replay, and it must be
        // above 0. With one history entry and no replay the index is 0, so this returns false, and
        // an empty history gives -1.
        Integer index = queueIndex;
        return (index != null ? index.intValue() : ListHelpers.lastIndex(history)) > 0
                && SetHelpers.setOf(new RadioState[]{RadioState.PLAYING, RadioState.PAUSED, RadioState.INTERMISSION, RadioState.GROUP_DONE, RadioState.FAILED}).contains(state);
    }

    public final List advanceToNext() {
        // Steps replay one entry forward; without replay or without a saved pausedState it returns
        // no actions.
        Integer index = queueIndex;
        List list = EmptyItems.INSTANCE;
        if (index == null) {
            return list;
        }
        int nextIndex = index.intValue() + 1;
        ReplayReturn replayReturn = pausedState;
        if (replayReturn == null) {
            return list;
        }
        RadioState czState = RadioState.PLAYING;
        RadioState savedState = replayReturn.phase;
        // The saved state can resume directly when it was PLAYING, FAILED, or PAUSED with no break
        // time left.
        boolean isReady = savedState == czState || savedState == RadioState.FAILED || (savedState == RadioState.PAUSED && replayReturn.pausedBreakMs == null);
        ArrayList arrayList = history;
        StopAudio stopAudio = StopAudio.INSTANCE;
        // Example with 5 entries, last index 4: from queueIndex 2, next is 3 and playAt(3) runs.
        // From 3, next is 4; a ready saved state is restored and replayed as PLAYING, and an
        // unready one goes to playAt(4).
        if (nextIndex == ListHelpers.lastIndex(arrayList) && isReady) {
            restorePaused();
            state = czState;
            lastError = null;
            playStartedAt = ((Number) clock.invoke()).longValue();
            Segment segment = currentItem;
            Checks.checkNotNull(segment);
            return ListHelpers.listOfAll(new OverlayAction[]{stopAudio, new PlayAction(segment)});
        }
        if (nextIndex <= ListHelpers.lastIndex(arrayList)) {
            return playAt(nextIndex);
        }
        // Past the end of history the saved state comes back, and playbackItems' actions come
        // before the stop.
        restorePaused();
        Collection collection = (Collection) ListHelpers.listOfOne(stopAudio);
        return CollectionHelpers.plus(playbackItems(), collection);
    }

    public final Want planFor(Segment segment) {
        // Bedtime mode asks for a bedtime story only after a standalone or non-bedtime segment;
        // the plan always uses the segment's normalized slot.
        PlanMode mode = (bedtimeMode && (segment.isStandalone() || !segment.bedtime)) ?
                PlanMode.BEDTIME_STORY : PlanMode.NONE;

        return new Want(segment.slot.normalized(), mode, null);
    }

    public final List consumeResume() {
        // Acts once per resumeRequested. From INTERMISSION it ends the break at once and calls
        // playbackItems; from PAUSED it zeroes pauseRemaining and returns no actions.
        List list = EmptyItems.INSTANCE;
        if (!resumeRequested) {
            return list;
        }
        resumeRequested = false;
        RadioState czState = state;
        if (czState == RadioState.INTERMISSION) {
            reset();
            return playbackItems();
        }
        if (czState == RadioState.PAUSED) {
            pauseRemaining = 0L;
        }
        return list;
    }

    public final List pause() {
        // In CLOSING, pausing finishes the closing line through closeIfCurrent instead of pausing.
        RadioState czState = state;
        if (czState == RadioState.CLOSING) {
            Segment segment2 = currentItem;
            Checks.checkNotNull(segment2);
            List listU = closeIfCurrent(segment2.id);
            return listU != null ? listU : EmptyItems.INSTANCE;
        }
        if (czState != RadioState.PLAYING && czState != RadioState.INTERMISSION) {
            return EmptyItems.INSTANCE;
        }
        // The time left is floored at 0: an end of 12000 at clock 9000 leaves 3000, and at clock
        // 13000 it leaves 0.
        pauseRemaining = czState == RadioState.INTERMISSION
                ? Long.valueOf(Checks.coerceAtLeast(intermissionEndsAt - ((Number) clock.invoke()).longValue(), 0L))
                : null;
        state = RadioState.PAUSED;
        return ListHelpers.listOfOne(PauseAudioCommand.instance);
    }

    public final List playAt(int index) {
        // Setting queueIndex makes later segment ends step through history; index must lie within
        // history. The returned actions are a stop, a play and a radio_previous_play event.
        queueIndex = index;
        currentItem = (Segment) history.get(index);
        pauseRemaining = null;
        lastError = null;
        state = RadioState.PLAYING;
        playStartedAt = ((Number) clock.invoke()).longValue();
        Segment segment = currentItem;
        Checks.checkNotNull(segment);
        return ListHelpers.listOfAll(new OverlayAction[]{StopAudio.INSTANCE, new PlayAction(segment), new TrackEvent("radio_previous_play", currentItem, null, null, null, null, 60)});
    }

    public final ArrayList playbackItems() {
        // Works in two steps that add to one list: first play a matching pending segment, then
        // possibly request the next fetch.
        ArrayList arrayList = new ArrayList();
        RadioState czState = state;
        RadioState czState2 = RadioState.PREPARING;
        // A needed vitality check replaces playing with a move to VITALITY.
        if (czState == czState2 && isPendingMatch(pendingSegment)) {
            if (vitalityRequired) {
                return (ArrayList) CollectionHelpers.plus(transitionWithError(RadioState.VITALITY, ErrorKind2.VITALITY), arrayList);
            }
            FetchedReaction fetched = pendingSegment;
            Checks.checkNotNull(fetched);
            pendingSegment = null;
            Segment segment = fetched.segment;
            Segment segment2 = currentItem;
            // The very first segment turns bedtime mode on when it is at slot (0,0), the plan has
            // no mode, it is not standalone and its topic is story or bedtime.
            if (segment2 == null && currentPlan.mode == PlanMode.NONE && Checks.areEqual(segment.slot, new RadioSlot(0, 0)) && !segment.isStandalone()) {
                if (SetHelpers.setOf(new String[]{"story", "bedtime"}).contains(segment.topicKind)) {
                    bedtimeMode = true;
                }
            }
            ArrayList arrayList2 = history;
            Segment segment3 = (Segment) (arrayList2.isEmpty() ? null : arrayList2.get(arrayList2.size() - 1));
            if (!Checks.areEqual(segment3 != null ? segment3.id : null, segment.id)) {
                arrayList2.add(segment);
                // Past 60 entries the oldest is dropped, so every history index moves down by one.
                if (arrayList2.size() > 60) {
                    arrayList2.remove(0);
                }
            }
            currentItem = segment;
            state = RadioState.PLAYING;
            playStartedAt = ((Number) clock.invoke()).longValue();
            currentPlan = planFor(segment);
            arrayList.add(new PlayAction(segment));
            arrayList.add(new TrackEvent("radio_segment_play", segment, null, null, null, null, 60));
        }
        // A radio still in PREPARING here, with no matching segment played, moves to VITALITY when
        // vitality is required.
        if (state == czState2 && vitalityRequired) {
            return (ArrayList) CollectionHelpers.plus(transitionWithError(RadioState.VITALITY, ErrorKind2.VITALITY), arrayList);
        }
        // No fetch is sent when a fetch is already out or a matching segment waits. Outside
        // PREPARING, none is sent either when the radio is suppressed, needs vitality, or is not
        // in PLAYING, PAUSED, INTERMISSION or GROUP_DONE.
        if ((state != czState2 && (suppressed || vitalityRequired || !SetHelpers.setOf(new RadioState[]{RadioState.PLAYING, RadioState.PAUSED, RadioState.INTERMISSION, RadioState.GROUP_DONE}).contains(state))) || lastPlayedPlan != null || isPendingMatch(pendingSegment)) {
            return arrayList;
        }
        Want radioPlan = currentPlan;
        // Recording the plan here stops repeat fetches until lastPlayedPlan is cleared.
        lastPlayedPlan = radioPlan;
        arrayList.add(new FetchRequest(radioPlan.slot, radioPlan.mode, 0L, fetchImmediately, radioPlan.token));
        return arrayList;
    }

    public final void restorePaused() {
        // Leaves replay: brings back the saved segment, state and paused break, sets the
        // intermission deadline to now plus the saved remaining time, and clears queueIndex and
        // pausedState.
        ReplayReturn replayReturn = pausedState;
        if (replayReturn == null) {
            return;
        }
        currentItem = replayReturn.segment;
        state = replayReturn.phase;
        pauseRemaining = replayReturn.pausedBreakMs;
        intermissionEndsAt = ((Number) clock.invoke()).longValue() + replayReturn.remainingMs;
        queueIndex = null;
        pausedState = null;
    }

    public final boolean isPendingMatch(FetchedReaction fetched) {
        // A fetched segment matches when its slot equals the plan's slot and the plan has no mode
        // or the fetched reaction equals that mode.
        if (fetched != null && Checks.areEqual(fetched.segment.slot, currentPlan.slot)) {
            Want radioPlan = currentPlan;
            if (radioPlan.mode == PlanMode.NONE || fetched.reaction == radioPlan.mode) {
                return true;
            }
        }
        return false;
    }

    public final List checkIntermission() {
        List list = EmptyItems.INSTANCE;
        // Nothing happens until the radio is in INTERMISSION and its deadline has been reached.
        // Then replay steps forward; outside replay the radio resets and plays or fetches.
        if (state != RadioState.INTERMISSION || ((Number) clock.invoke()).longValue() < intermissionEndsAt) {
            return list;
        }
        if (queueIndex != null) {
            return advanceToNext();
        }
        reset();
        return playbackItems();
    }

    public final void clearPendingPrompt() {
        pendingPrompt = null;
    }

    public final void reset() {
        // Returns to PREPARING; history, plan, pending segment, lastPlayedPlan and replay position
        // are left as they are.
        resumeRequested = false;
        pauseRemaining = null;
        state = RadioState.PREPARING;
        lastError = null;
        replayCount = 0;
        suppressed = false;
    }
}

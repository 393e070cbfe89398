package app.pelsaren;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Chooses the companion's next animation state (idle, talk, ambient
 * micro-states, joyful_smile and the welcome phrase) from the available states.
 * Times are passed in as milliseconds.
 */
public final class CompanionStateMachine {
    public final ArrayList<String> idleStates;
    public final ArrayList<String> talkStates;
    public final ArrayList<String> ambientStates;
    public final Set<String> otherStates;
    public final boolean hasJoyfulSmile;
    public final boolean hasPhraseWelcome;
    public final BoundedRandom random;
    public final long ambientIntervalMs;
    public final boolean repeatable;

    public boolean active = false;
    public boolean wasActive = false;
    public boolean ready = false;
    public boolean suspended = false;
    public boolean paused = false;
    public boolean muted = false;
    public boolean speaking = false;
    public boolean awaitingReply = false;
    public boolean welcomePending = false;
    public String currentState;
    public String pendingState;
    public String lastIdleState;
    /**
     * Speech jobs carrying any other id are refused by canContinue.
     */
    public long activeRequestId = 0;
    /** Time (ms) from which the next ambient micro-state may play. */
    public long nextAmbientAt = Long.MIN_VALUE;
    /** Time (ms) at which joyful_smile was last chosen. */
    public long lastTime = Long.MIN_VALUE;
    /** While later than the current time, the next idle pick plays joyful_smile once; then cleared. */
    public long idleCounter = 0;

    /**
     * Each set bit of {@code defaultsMask} replaces the matching argument with its
     * default: 2 the default random, 4 a 45s ambient interval (else 0), 8 no talk
     * state, 0x10 the default idle states, 0x20 the default ambient states,
     * 0x40 {@code repeatable = false}.
     */
    public CompanionStateMachine(
            Set<String> available,
            String talkState,
            List<String> idleStatesInput,
            List<String> ambientStatesInput,
            boolean repeatable,
            int defaultsMask) {
        List<String> ambientCandidates = ambientStatesInput;
        BoundedRandom random = BoundedRandom.DEFAULT;
        if ((defaultsMask & 8) != 0) {
            talkState = null;
        }
        if ((defaultsMask & 0x10) != 0) {
            idleStatesInput = ListHelpers.listOf("idle_calm", "idle1", "idle2");
        }
        if ((defaultsMask & 0x20) != 0) {
            ambientCandidates = ListHelpers.listOf("smooth_hair", "smooth_skirt", "gentle_stretch");
        }
        this.random = random;
        // Without bit 4 the interval is 0, so ambient states may play on every eligible idle pick.
        this.ambientIntervalMs = (defaultsMask & 4) != 0 ? 45_000L : 0L;
        this.repeatable = (defaultsMask & 0x40) != 0 ? false : repeatable;

        // Idle candidates that are available, in input order.
        ArrayList<String> ids = new ArrayList<>();
        for (String s : idleStatesInput) {
            if (available.contains(s)) ids.add(s);
        }
        this.idleStates = ids;

        // Talk candidates: prefer caller-specified talkState, preserve candidate order.
        List<String> talkCandidates;
        if (talkState != null) {
            String pick = available.contains(talkState) ? talkState : null;
            // A talkState that is not available falls back to the three default talk states.
            talkCandidates = pick != null ? ListHelpers.listOfSingle(pick) : ListHelpers.listOf("talk_everyday", "talk_gentle_reply", "talk_warm_sharing");
        } else {
            talkCandidates = ListHelpers.listOf("talk_everyday", "talk_gentle_reply", "talk_warm_sharing");
        }
        ArrayList<String> talks = new ArrayList<>();
        for (String s : talkCandidates) {
            if (available.contains(s)) talks.add(s);
        }
        this.talkStates = talks;

        // Ambient micro-state candidates that are available.
        ArrayList<String> amb = new ArrayList<>();
        for (String s : ambientCandidates) {
            if (available.contains(s)) amb.add(s);
        }
        this.ambientStates = amb;
        this.hasJoyfulSmile = available.contains("joyful_smile");
        this.hasPhraseWelcome = available.contains("phrase_welcome");
        this.nextAmbientAt = Long.MIN_VALUE;

        // Ambient states and joyful_smile stay in otherStates; only idle, talk and ocean_bridge_
        // states are left out.
        ArrayList<String> others = new ArrayList<>();
        for (String s : available) {
            if (this.idleStates.contains(s)) continue;
            if (this.talkStates.contains(s)) continue;
            if (StringHelpers.startsWith(s, "ocean_bridge_", false)) continue;
            others.add(s);
        }
        this.otherStates = CollectionUtils3.toSet(others);
        this.lastTime = Long.MIN_VALUE;

        // Needs at least one available idle state and one available talk state, otherwise
        // IllegalArgumentException.
        if (this.idleStates.isEmpty() || this.talkStates.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    /** Sets the current state and clears the speaking and last-active flags. */
    public synchronized void setCurrentState(String state) {
        // Clearing wasActive makes the next nextState call see an active companion as a fresh
        // transition and pick a talk state.
        speaking = false;
        currentState = state;
        wasActive = false;
    }

    /**
     * Whether speech may start for {@code state}: the companion must be active,
     * ready, not paused and not awaiting a reply, and the state must be a talk
     * state or the pending welcome phrase.
     */
    public synchronized boolean canTalk(String state) {
        return active
                && ready
                && !paused
                && !awaitingReply
                && (talkStates.contains(state)
                        || (welcomePending && Intrinsics.areEqual(state, "phrase_welcome")));
    }

    /** Whether the speech job for {@code requestId} may continue in {@code state}. */
    public synchronized boolean canContinue(long requestId, String state) {
        // Unlike canTalk, ready and paused are not checked, but state must equal currentState.
        return requestId == activeRequestId
                && active
                && !awaitingReply
                && Intrinsics.areEqual(state, currentState)
                && (talkStates.contains(state)
                        || (welcomePending && Intrinsics.areEqual(state, "phrase_welcome")));
    }

    /** Whether speaking is set and not paused. */
    public synchronized boolean isSpeaking() {
        return speaking && !paused;
    }

    /**
     * Decides the next companion state.
     *
     * @param animationJustCompleted whether the current clip has just finished,
     *     which lets it be replaced by a new pick.
     * @return Target state name, or null for no change.
     */
    public synchronized String nextState(
            String alias,
            long now,
            boolean animationJustCompleted) {
        // Paused counts as active, so pausing alone does not drop back to idle.
        boolean isActive = this.paused || this.active;

        // First call anchors the timer: no ambient state plays before now plus ambientIntervalMs.
        if (this.nextAmbientAt == Long.MIN_VALUE) {
            this.nextAmbientAt = now + this.ambientIntervalMs;
        }

        // True on a change in either direction; the branch below picks talk when becoming active
        // and idle when leaving.
        boolean jumpedToIdle = isActive != this.wasActive;
        this.wasActive = isActive;
        boolean allowIdleAutonomy = !StringHelpers.startsWith(alias, "ocean_bridge_", false);

        // Reaching an idle alias ends the wait for a reply.
        if (this.idleStates.contains(alias)) {
            this.awaitingReply = false;
        }

        // The welcome is consumed only once its clip has finished, not when it starts.
        if (this.welcomePending && Intrinsics.areEqual(alias, "phrase_welcome") && animationJustCompleted) {
            this.welcomePending = false;
        }

        String newState;
        // While awaiting a reply, an idle currentState is kept; anything else is swapped for an
        // idle pick.
        if (this.active && this.awaitingReply && !this.welcomePending) {
            newState = this.currentState;
            if (newState != null) {
                if (!idleStates.contains(newState)) newState = null;
                if (newState == null) newState = pickDifferent(alias, idleStates);
            } else {
                newState = pickDifferent(alias, idleStates);
            }
        } else if (isActive && this.welcomePending) {
            newState = "phrase_welcome";
        } else if (jumpedToIdle) {
            ArrayList<String> list = isActive ? talkStates : idleStates;
            newState = pickDifferent(alias, list);
        } else if (isActive && animationJustCompleted && talkStates.contains(alias) && Intrinsics.areEqual(this.currentState, alias)) {
            newState = pickDifferent(alias, this.talkStates);
        } else if (isActive && !CollectionUtils3.contains(talkStates, currentState)) {
            newState = pickDifferent(alias, this.talkStates);
        } else {
            if (isActive) {
                newState = this.currentState;
            } else if (!allowIdleAutonomy) {
                newState = this.currentState;
            } else {
                String cs = this.currentState;
                // currentState differs from alias, so the target already chosen is kept until
                // alias reaches it.
                if (cs != null && !Intrinsics.areEqual(cs, alias)) {
                    newState = this.currentState;
                } else if (!this.idleStates.contains(alias)) {
                    newState = animationJustCompleted
                            ? pickDifferent(alias, this.idleStates)
                            : alias;
                } else {
                    String pick;
                    pick = pendingState;
                    if (pick != null) {
                        pendingState = null;
                        newState = pick;
                    } else if (idleCounter > now) {
                        idleCounter = 0;
                        lastTime = now;
                        // joyful_smile also pushes the next ambient state back a full interval.
                        nextAmbientAt = now + ambientIntervalMs;
                        newState = "joyful_smile";
                    } else if (now >= nextAmbientAt && !ambientStates.isEmpty()) {
                        // Adds a random extra delay on top of the fixed interval.
                        nextAmbientAt = now + ambientIntervalMs + random.nextLongBounded();
                        // Excludes the last ambient state rather than alias, so with two or more
                        // ambient states the same one never plays twice in a row.
                        String pick2 = pickDifferent(lastIdleState, ambientStates);
                        newState = pick2;
                        lastIdleState = newState;
                    } else if (animationJustCompleted) {
                        newState = pickDifferent(alias, this.idleStates);
                    } else {
                        newState = this.currentState != null ? this.currentState : alias;
                    }
                }
            }
        }

        // Null means no change; callers act only on real transitions.
        if (Intrinsics.areEqual(newState, this.currentState)) return null;

        this.currentState = newState;
        return newState;
    }

    /**
     * Picks a random candidate other than {@code exclude}; if none differs, picks
     * from all candidates.
     */
    public String pickDifferent(String exclude, ArrayList<String> candidates) {
        // E.g. excluding "idle1" from [idle_calm, idle1, idle2] picks from idle_calm and idle2; a
        // list holding only idle1 returns idle1.
        ArrayList<String> filtered = new ArrayList<>();
        Iterator<String> iterator = candidates.iterator();
        while (iterator.hasNext()) {
            String c = iterator.next();
            if (!Intrinsics.areEqual(c, exclude)) {
                filtered.add(c);
            }
        }
        ArrayList<String> recentFree = !filtered.isEmpty() ? filtered : candidates;
        return (String) CollectionUtils3.randomElement(recentFree, random);
    }
}

package app.pelsaren;

import java.util.Set;

/** The default talk and idle states of a frame-ocean graph, preferring the calm ones. */
public final class StateNames {
    public static final String TALK = "talk_calm";
    public static final String IDLE = "idle_calm";

    private StateNames() {
    }

    /** talk_calm when the graph has it, else its first talk_ state, else talk_calm. */
    public static String talkState(Set states) {
        return pick(states, TALK, "talk_");
    }

    /** idle_calm when the graph has it, else its first idle_ state, else idle_calm. */
    public static String idleState(Set states) {
        return pick(states, IDLE, "idle_");
    }

    private static String pick(Set states, String preferred, String prefix) {
        if (states == null || states.contains(preferred)) return preferred;
        for (Object state : fv.U1(states)) {
            if (state instanceof String && ((String) state).startsWith(prefix)) return (String) state;
        }
        return preferred;
    }
}

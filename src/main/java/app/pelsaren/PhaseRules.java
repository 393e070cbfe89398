package app.pelsaren;

/** Rules on game phases. */
public final class PhaseRules {
    private PhaseRules() {
    }

    /** Playing, fighting or in danger: the game itself is on screen. */
    public static boolean isGameplay(PhaseState state) {
        return state == PhaseState.PLAYING || state == PhaseState.COMBAT || state == PhaseState.DANGER;
    }
}

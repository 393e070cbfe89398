/*
 * Stateless OverlayAction: every instance equals every other, so hashCode returns one constant,
 * toString returns a fixed name, and the shared instance serves all callers.
 */
package app.pelsaren;

public final class PauseAudioCommand implements OverlayAction {

    public static final PauseAudioCommand instance = new PauseAudioCommand();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof PauseAudioCommand) ? false : true;
    }

    @Override
    public final int hashCode() {
        return -1995367121;
    }

    @Override
    public final String toString() {
        return "PauseAudio";
    }
}

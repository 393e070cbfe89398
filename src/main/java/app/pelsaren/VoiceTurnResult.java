package app.pelsaren;

/**
 * What NativeVoiceTurnController.feed answers for one turn event: the turn state, effect flags
 * (bit 0x2: stop the warm-up player), a value, two state bits and whether native code produced it.
 */
public final class VoiceTurnResult {
    public final int state;
    public final int flags;
    public final int value;
    public final boolean active;
    public final boolean terminal;
    public final boolean fromNative;

    public VoiceTurnResult(int state, int flags, int value, boolean active, boolean terminal, boolean fromNative) {
        this.state = state;
        this.flags = flags;
        this.value = value;
        this.active = active;
        this.terminal = terminal;
        this.fromNative = fromNative;
    }
}

/*
 * Holds a lookup table sized to PlaybackPhase's constant count, which the static block fills with
 * case number 1 at slot 0 and 2 at slot 1, for switches over phases.
 */
package app.pelsaren;

public abstract class BootstrapEnumMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PlaybackPhase.values().length];
        try {
            PlaybackPhase playbackPhase = PlaybackPhase.BOOTSTRAP;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackPhase playbackPhase = PlaybackPhase.BOOTSTRAP;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

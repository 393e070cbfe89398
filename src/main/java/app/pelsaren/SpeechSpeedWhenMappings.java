package app.pelsaren;

/**
 * The when-mapping table of SpeechSpeed: case 1 is DEFAULT, case 2 BRISK.
 */
public final class SpeechSpeedWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SpeechSpeed.values().length];
        mapping[SpeechSpeed.DEFAULT.ordinal()] = 1;
        mapping[SpeechSpeed.BRISK.ordinal()] = 2;
        $EnumSwitchMapping$0 = mapping;
    }

    private SpeechSpeedWhenMappings() {
    }
}

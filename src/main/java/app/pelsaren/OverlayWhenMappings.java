package app.pelsaren;

/** Switch tables of the overlay's enum switches: $EnumSwitchMapping$1 maps an Anchor ordinal to its case (LEFT 1, RIGHT 2). */
public final class OverlayWhenMappings {
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] anchorMapping = new int[Anchor.values().length];
        anchorMapping[Anchor.LEFT.ordinal()] = 1;
        anchorMapping[Anchor.RIGHT.ordinal()] = 2;
        $EnumSwitchMapping$1 = anchorMapping;
    }

    private OverlayWhenMappings() {
    }
}

/*
 * Builds three static lookup tables, one per enum, that turn a constant's position into a small
 * case number, with 0 left for positions not listed.
 */
package app.pelsaren;

public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // The array length follows CompanionMode.values(), and positions 2, 1 and 0 map to cases
        // 1, 2 and 3.
        int[] modeMapping = new int[CompanionMode.values().length];
        // Each store sits in its own try, so a NoSuchFieldError skips only that entry and leaves
        // it at 0.
        try {
            CompanionModes companion = CompanionMode.Companion;
            modeMapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CompanionModes companion = CompanionMode.Companion;
            modeMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CompanionModes companion = CompanionMode.Companion;
            modeMapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = modeMapping;
        // Side positions 0 and 1 map to 1 and 2; Variant below maps positions 2, 0 and 1 to 1, 2
        // and 3.
        int[] sideMapping = new int[Side.values().length];
        try {
            Side side = Side.LEFT;
            sideMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Side side = Side.LEFT;
            sideMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = sideMapping;
        int[] variantMapping = new int[Variant.values().length];
        try {
            Variant variant = Variant.DEFAULT;
            variantMapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Variant variant = Variant.DEFAULT;
            variantMapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Variant variant = Variant.DEFAULT;
            variantMapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = variantMapping;
    }
}

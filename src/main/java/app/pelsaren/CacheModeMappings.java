package app.pelsaren;

/**
 * The when-mapping table of CacheMode: case 1 is IMMEDIATE, case 2 AFTER_TWO_HITS.
 */
public final class CacheModeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CacheMode.values().length];
        mapping[CacheMode.IMMEDIATE.ordinal()] = 1;
        mapping[CacheMode.AFTER_TWO_HITS.ordinal()] = 2;
        $EnumSwitchMapping$0 = mapping;
    }

    private CacheModeMappings() {
    }
}

package app.pelsaren;

/**
 * Ids stay in ascending order; keep that order when adding entries.
 */
public abstract class StyleableAttrs {
    public static final int[] resourceIds;

    static {
        resourceIds = new int[]{16843071, 16843072, 2130903195, 2130903196, 2130903197, 2130903199, 2130903200, 2130903201, 2130903361, 2130903362, 2130903364, 2130903365, 2130903367};
    }
}

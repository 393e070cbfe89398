package app.pelsaren;

/**
 * Fixed resource ids. Reordering them changes each attribute's position in the array.
 */
public abstract class StyleableAttrs {
    public static final int[] attrsFirst = {2130903651, 2130904052};
    public static final int[] attrsSecond = {16842931, 2130903663, 2130903664, 2130903665, 2130903714, 2130903724, 2130903725};
}

/*
 * Holder of five fixed int arrays, grouped by name for views, buttons, text, layout and borders;
 * nothing here reads them.
 */
package app.pelsaren;

public abstract class ThemeAttrs {

    public static final int[] viewAttrs = {16843173, 16843551, 16844359, 2130903086, 2130903652};

    public static final int[] buttonAttrs = {2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556};

    public static final int[] textAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903548, 2130903557, 2130903558, 2130903559, 2130904249};

    public static final int[] layoutAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Its first value also opens viewAttrs.
     */
    public static final int[] borderAttrs = {16843173, 16844052};
}

package app.pelsaren;

// Switch table for an enum with three constants, indexed by ordinal.
public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[EnumSupport.values(3).length];
        // NoSuchFieldError is caught so a missing constant leaves the table usable. Only ordinal 0
        // maps to 1, and the others stay 0.
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = is;
    }
}

package app.pelsaren;

// Maps SessionState ordinals to the case labels of a switch over the state.
public abstract class StateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Ordinals not listed stay 0, which matches no case label.
        int[] iArr = new int[SessionState.values().length];
        // Ordinals 7, 0, 6 and 8 map to labels 1 to 4. A NoSuchFieldError is swallowed, so a
        // missing constant only leaves its slot at 0.
        try {
            SessionState state = SessionState.PREPARING;
            iArr[7] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SessionState state = SessionState.PREPARING;
            iArr[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SessionState state = SessionState.PREPARING;
            iArr[6] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SessionState state = SessionState.PREPARING;
            iArr[8] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}

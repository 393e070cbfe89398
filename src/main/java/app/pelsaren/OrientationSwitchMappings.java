/*
 * Static int table with one slot per DispatchMode value; slots 0 and 1 are set to 1 and 2, each
 * guarded so a NoSuchFieldError leaves that slot at zero.
 */
package app.pelsaren;

public abstract class OrientationSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[DispatchMode.values().length];
        try {
            DispatchMode mode = DispatchMode.IMMEDIATE;
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DispatchMode mode = DispatchMode.IMMEDIATE;
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}

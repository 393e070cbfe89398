package app.pelsaren;

/**
 * Maps an OrderStatus ordinal to a 1-based case number; ordinal 2 gives 1 and ordinal 0 gives 3.
 * Unset slots stay 0. Indexes up to 6 need at least 7 constants, since an out-of-range index is
 * not caught.
 */
public abstract class OrderTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[OrderStatus.values().length];
        try {
            OrderStatus type = OrderStatus.PAYABLE;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OrderStatus type = OrderStatus.PAYABLE;
            mapping[6] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OrderStatus type = OrderStatus.PAYABLE;
            mapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            OrderStatus type = OrderStatus.PAYABLE;
            mapping[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            OrderStatus type = OrderStatus.PAYABLE;
            mapping[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            OrderStatus type = OrderStatus.PAYABLE;
            mapping[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            OrderStatus type = OrderStatus.PAYABLE;
            mapping[5] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

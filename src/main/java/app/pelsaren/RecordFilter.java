package app.pelsaren;

/**
 * Subclasses decide which DataSource sources match; the shared kb0 values are 0, 1, 2 and 4.
 */
public abstract class RecordFilter {

    public static final kb0 FLAG_1;
    public static final kb0 FLAG_2;
    public static final kb0 FLAG_4;
    public static final kb0 NO_FLAGS;

    public abstract boolean matches(DataSource dataSource);

    static {
        kb0 noFlags = new kb0(0);
        NO_FLAGS = noFlags;
        kb0 flag1 = new kb0(1);
        FLAG_1 = flag1;
        kb0 flag2 = new kb0(2);
        FLAG_2 = flag2;
        kb0 flag4 = new kb0(4);
        FLAG_4 = flag4;
    }
}

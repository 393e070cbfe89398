package app.pelsaren;

/**
 * The unit value (kotlin.Unit) of the Java code: lambdas and coroutine blocks return it when they
 * have no result. Placeholder2, tq2 and UnitValue are other names for this one value.
 */
public final class Unit implements Placeholder2, tq2, UnitValue {
    public static final Unit INSTANCE = new Unit();

    public static final Unit a = INSTANCE;

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

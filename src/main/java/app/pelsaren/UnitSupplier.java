/*
 * No-argument function that always returns Unit and does nothing else. The constructor discards
 * its index, so the seven shared instances behave identically and differ only by identity.
 */
package app.pelsaren;

public final class UnitSupplier extends Lambda implements Finishable {
    public static final UnitSupplier first = new UnitSupplier(0);
    public static final UnitSupplier fifth = new UnitSupplier(4);
    public static final UnitSupplier fourth = new UnitSupplier(3);
    public static final UnitSupplier second = new UnitSupplier(1);
    public static final UnitSupplier seventh = new UnitSupplier(6);
    public static final UnitSupplier sixth = new UnitSupplier(5);
    public static final UnitSupplier third = new UnitSupplier(2);

    public UnitSupplier(int index) {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}

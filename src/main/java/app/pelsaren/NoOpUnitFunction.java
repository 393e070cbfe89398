/*
 * Zero-argument callback whose invoke does nothing and returns the shared Placeholder2 instance.
 */
package app.pelsaren;

public final class NoOpUnitFunction extends LambdaBase implements Finishable {

    public static final NoOpUnitFunction INSTANCE = new NoOpUnitFunction(0);

    @Override
    public final Object invoke() {
        return Placeholder2.INSTANCE;
    }

    public NoOpUnitFunction(int i) {
        super(i);
    }
}

/*
 * A single-argument callback that ignores its argument and returns Unit; INSTANCE is a shared
 * instance built with arity 1.
 */
package app.pelsaren;

public final class BooleanConsumer extends LambdaBase implements SingleArgCallback {
    public static final BooleanConsumer INSTANCE = new BooleanConsumer(1);

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }

    public BooleanConsumer(int arity) {
        super(arity);
    }
}

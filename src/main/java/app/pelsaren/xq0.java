package app.pelsaren;

/**
 * Function without arguments (kotlin.jvm.functions.Function0) whose invoke is named b. It is a
 * Finishable: call runs b, so either form can be handed where a Function0 is taken (e.g. LazyValue).
 */
public interface xq0 extends Finishable {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }

    @Override
    default Object call() {
        return b();
    }
}

package app.pelsaren;

/**
 * Function of one argument (kotlin.jvm.functions.Function1); the same type as SingleArgCallback.
 */
public interface ir0 extends SingleArgCallback {
}

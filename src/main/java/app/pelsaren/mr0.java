package app.pelsaren;

/**
 * Function of two arguments (kotlin.jvm.functions.Function2); another name of Function2.
 */
public interface mr0 extends Function2 {
}

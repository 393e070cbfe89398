package app.pelsaren;

/**
 * Function of two arguments (kotlin.jvm.functions.Function2); another name of BinaryFunction.
 */
public interface Function2 extends BinaryFunction {
}

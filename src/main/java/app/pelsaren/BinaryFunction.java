package app.pelsaren;

/**
 * Function of two arguments (kotlin.jvm.functions.Function2), e.g. a coroutine block taking a scope
 * and a continuation; a TwoArgFunction, which coroutine builders start. Function2 and mr0 are the
 * same type under other names and extend it.
 */
public interface BinaryFunction extends TwoArgFunction {
}

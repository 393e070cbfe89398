/*
 * Function type that takes one argument and returns a result of any type.
 */
package app.pelsaren;

public interface SingleArgCallback extends FunctionMarker {
    Object invoke(Object obj);
}

/*
 * Function contract that reports how many arguments it accepts.
 */
package app.pelsaren;

public interface ArityFunction extends Marker26 {
    int getArity();
}

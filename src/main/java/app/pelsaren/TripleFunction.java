/*
 * Function that takes state, action and key and returns one Object.
 */
package app.pelsaren;

public interface TripleFunction extends Marker26 {
    public abstract Object applyTriple(Object state, Object action, Object key);
}

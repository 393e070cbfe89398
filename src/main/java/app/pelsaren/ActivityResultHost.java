/*
 * Registers a callback for a result contract and returns its handler.
 */
package app.pelsaren;

public interface ActivityResultHost {
    ResultHandler registerForActivityResult(ResultContract contract, ResultCallback2 callback);
}

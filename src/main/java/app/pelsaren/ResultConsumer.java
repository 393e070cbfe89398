/*
 * Callback that receives one result as a plain Object.
 */
package app.pelsaren;

public interface ResultConsumer {
    void accept(Object result);
}

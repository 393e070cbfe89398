/*
 * Single-method callback that receives one int value.
 */
package app.pelsaren;

public interface IntListener {
    void onIndexChanged(int n);
}

/*
 * Callback interface that receives one boolean when a state changes.
 */
package app.pelsaren;

public interface BooleanCallback {
    void onChanged(boolean z);
}

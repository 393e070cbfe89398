/*
 * Defaults that report an inactive capability and refuse every permission array.
 */
package app.pelsaren;

@SuppressWarnings("unused")
public abstract class OptionalCapability {
    public boolean isActive() {
        return false;
    }

    public boolean canHandle(int[] permission) {
        return false;
    }
}

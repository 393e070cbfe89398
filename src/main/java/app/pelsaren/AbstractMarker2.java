/*
 * Empty abstract base class with only a public no-argument constructor.
 */
package app.pelsaren;

public abstract class AbstractMarker2 {
    public AbstractMarker2() {
    }
}

/*
 * Holds a single DefaultHolder, created at class initialization and shared through instance.
 */
package app.pelsaren;

public abstract class SharedDefaults {
    public static final DefaultHolder instance = new DefaultHolder();
}

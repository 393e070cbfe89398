/*
 * Interface exposing one shared ConfigType constant, built with argument 18.
 */
package app.pelsaren;

public interface Defaults {
    static final ConfigType EMPTY_HOLDER = new ConfigType(18);
}

/*
 * Holds one public mutable boolean that callers read and write directly.
 */
package app.pelsaren;

public final class FlagHolder2 {
    public boolean flag;
}

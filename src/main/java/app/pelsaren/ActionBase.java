/*
 * Base for actions run through a single argument-free execute call.
 */
package app.pelsaren;

public abstract class ActionBase {
    public abstract void execute();
}

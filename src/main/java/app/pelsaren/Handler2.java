/*
 * Abstract callback whose subclasses act on one Node passed to handle.
 */
package app.pelsaren;

public abstract class Handler2 {
    public abstract void handle(Node node);
}

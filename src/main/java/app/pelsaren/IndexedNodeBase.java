package app.pelsaren;

/**
 * Holds two nodes, first and second, set by subclasses.
 */
public abstract class IndexedNodeBase {
    public Node first;
    public Node second;
}

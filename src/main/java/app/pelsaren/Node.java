package app.pelsaren;

/**
 * A widget of the layout solver that helpers group and handlers visit; declares no members of
 * its own here.
 */
public abstract class Node {
}

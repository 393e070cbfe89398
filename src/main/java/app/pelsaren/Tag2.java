/*
 * An empty marker interface that declares no members.
 */
package app.pelsaren;

public interface Tag2 {
}

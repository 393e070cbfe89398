/*
 * Item source that also supplies a primary and an alternate source for each position.
 */
package app.pelsaren;

public interface ChildSourceFactory extends ItemSource {
    ItemSource getSource(int position);

    ItemSource getAltSource(int position);
}

/*
 * Pairs an int tag with an arbitrary value, both fixed at construction.
 */
package app.pelsaren;

public final class TaggedValue implements RenderHostListener {
    public final int tag;
    public final Object value;
    
    public TaggedValue(final int tag, final Object value) {
        this.tag = tag;
        this.value = value;
    }
}

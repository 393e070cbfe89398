/*
 * One-argument function that always throws IndexOutOfBoundsException naming the index it was built
 * with.
 */
package app.pelsaren;

public final class ElementIndexThrower extends r41 implements CallbackInterface {
    public final int $index;

    public ElementIndexThrower(int i) {
        super(1);
        this.$index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + this.$index + ".");
    }
}

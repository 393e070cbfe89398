/*
 * Stores a speed and a power value, each rejected unless it lies between 0 and 10 inclusive, after
 * handing the first argument to the base class.
 */
package app.pelsaren;

public final class BoundedPair extends TypedHolder {

    public final int speed;
    public final int power;

    public BoundedPair(int i2, int i3, int i4) throws PreallocatedException {
        super(i2);
        if (i3 < 0 || i3 > 10 || i4 < 0 || i4 > 10) {
            throw PreallocatedException.obtain();
        }
        this.speed = i3;
        this.power = i4;
    }
}

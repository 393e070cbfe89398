package app.pelsaren;

/**
 * A point of interest found while decoding a barcode (a finder pattern, a bar edge), in image
 * pixels.
 */
public class Observer {
    public final float x;
    public final float y;

    public Observer(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Observer)) {
            return false;
        }
        Observer point = (Observer) other;
        return x == point.x && y == point.y;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "(" + x + ',' + y + ')';
    }
}

package app.pelsaren;

/**
 * A piece of a kk buffer: a[b, c) holds the readable bytes; f and g link to the next and previous
 * segments of a circular list.
 */
public final class x92 {
    public static final int SIZE = 8192;
    public final byte[] a;
    public int b;
    public int c;
    public x92 f;
    public x92 g;

    public x92() {
        this.a = new byte[SIZE];
    }

    /** Unlinks this segment and returns the next one, or null if it was alone. */
    public final x92 pop() {
        x92 result = this.f != this ? this.f : null;
        if (this.g != null) {
            this.g.f = this.f;
        }
        if (this.f != null) {
            this.f.g = this.g;
        }
        this.f = null;
        this.g = null;
        return result;
    }

    /** Inserts segment after this one and returns it. */
    public final x92 push(x92 segment) {
        segment.g = this;
        segment.f = this.f;
        this.f.g = segment;
        this.f = segment;
        return segment;
    }
}

package app.pelsaren;

/**
 * HTTP/2 settings as id/value pairs; a is the initial stream window size (65535 unless set).
 */
public final class Http2Settings {
    public int set;
    public final int[] values = new int[10];

    public final Http2Settings put(int id, int value) {
        if (id >= 0 && id < this.values.length) {
            this.set |= 1 << id;
            this.values[id] = value;
        }
        return this;
    }

    public final int a() {
        return (this.set & (1 << 7)) != 0 ? this.values[7] : 65535;
    }
}

package app.pelsaren;

/* The one probe (token, epoch) that may still start playback; callers synchronize on the gate. */
public final class ProbeGate {
    public long token;
    public long epoch;
    public boolean armed;
    public boolean confirmed;

    public final void clear() {
        this.armed = false;
        this.confirmed = false;
        this.token = 0L;
        this.epoch++;
    }
}

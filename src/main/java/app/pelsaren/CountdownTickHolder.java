package app.pelsaren;

/** The posted tick of a CountdownTimer (DelayedTask case 16). */
public final class CountdownTickHolder {
    public final CountdownTimer timer;

    public CountdownTickHolder(CountdownTimer timer) {
        this.timer = timer;
    }
}

package app.pelsaren;

/** The posted restart of a CountdownTimer (DelayedTask case 17). */
public final class CountdownRestartHolder {
    public final CountdownTimer timer;

    public CountdownRestartHolder(CountdownTimer timer) {
        this.timer = timer;
    }
}

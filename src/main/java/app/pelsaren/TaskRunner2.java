package app.pelsaren;

/** The stream upload runner; queue holds its pending commands and upload waiters. */
public final class TaskRunner2 {
    public final ChannelCore queue = new ChannelCore();
}

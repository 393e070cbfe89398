package app.pelsaren;

/**
 * A message channel of the HeyTap push service, by its type code (0x00 or 0x01).
 */
public final class PushChannel {
    public final int type;

    public PushChannel(int type) {
        this.type = type;
    }
}

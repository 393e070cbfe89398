package app.pelsaren;

/**
 * Suppliers for a ChatMessageAdapter outside the chat screen (the adventure transcript): primary
 * is the playing voice id, always none; secondary is the character id, the default character.
 */
public final class DefaultHandlers implements Finishable {
    public static final DefaultHandlers primary = new DefaultHandlers(0);
    public static final DefaultHandlers secondary = new DefaultHandlers(1);

    public final int kind;

    public DefaultHandlers(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return kind == 0 ? null : "xiaonuan";
    }
}

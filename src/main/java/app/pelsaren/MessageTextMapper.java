/*
 * Maps a value to display text, with behaviour chosen by kind. Kind 0 turns a chat message into
 * its text. An image message with blank text gets a fixed placeholder instead. Any other kind
 * turns a Number into "?".
 */
package app.pelsaren;

public final class MessageTextMapper extends r41 implements SingleArgCallback {
    public static final MessageTextMapper TEXT_MAPPER = new MessageTextMapper(0);
    public static final MessageTextMapper UNKNOWN_MAPPER = new MessageTextMapper(1);
    public final int kind;

    public MessageTextMapper(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            default:
                ((Number) obj).longValue();
                return "?";
            case 0:
                ChatMessage it = (ChatMessage) obj;
                d10.o(it, "it");
                // Only image messages with blank text are replaced. All other messages, including
                // images with text, pass their text through.
                if (d10.e(it.type, "image") && StringUtils.isBlank(it.text)) {
                    return "[用户发来了一张图片]";
                }
                return it.text;
        }
    }
}

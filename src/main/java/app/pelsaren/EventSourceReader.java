package app.pelsaren;

import java.io.IOException;
import okio.BufferedSource;

/**
 * Reads one server-sent event at a time from a text/event-stream body: "data:" lines are joined
 * with newlines, "event:" sets the type, "id:" the last id, lines starting with ":" are comments, and
 * a blank line dispatches the event to the callback's listener.
 */
public final class EventSourceReader {
    public final BufferedSource source;
    public final SseCallback callback;
    public String lastId;

    public EventSourceReader(BufferedSource source, SseCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    /** Reads up to and including the next event; false once the stream is exhausted. */
    public final boolean processNextEvent() throws IOException {
        String type = null;
        StringBuilder data = null;
        while (true) {
            String line = this.source.readUtf8Line();
            if (line == null) {
                return false;
            }
            if (line.isEmpty()) {
                if (data != null) {
                    this.callback.listener.onEvent(this.callback, this.lastId, type, data.toString());
                    return true;
                }
                type = null;
                continue;
            }
            if (line.startsWith(":")) {
                continue;
            }
            int colon = line.indexOf(':');
            String field = colon < 0 ? line : line.substring(0, colon);
            String value = colon < 0 ? "" : line.substring(colon + 1);
            if (value.startsWith(" ")) {
                value = value.substring(1);
            }
            switch (field) {
                case "data":
                    if (data == null) {
                        data = new StringBuilder(value);
                    } else {
                        data.append('\n').append(value);
                    }
                    break;
                case "event":
                    type = value.isEmpty() ? null : value;
                    break;
                case "id":
                    if (value.indexOf('\0') < 0) {
                        this.lastId = value;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

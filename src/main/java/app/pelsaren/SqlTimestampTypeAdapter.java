/*
 * Reads and writes java.sql.Timestamp by delegating to a Date codec given at construction. The
 * Date it reads is rewrapped as a Timestamp, and writing passes the value through unchanged.
 */
package app.pelsaren;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Codec for java.sql.Timestamp through the Date codec.
 */
public final class SqlTimestampTypeAdapter extends vp2 {
    public static final td b = new td(3);
    public final vp2 dateAdapter;

    public SqlTimestampTypeAdapter(vp2 dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object b(y31 reader) {
        // The delegate decides the text form. A null read stays null rather than becoming a
        // Timestamp.
        Date date = (Date) this.dateAdapter.b(reader);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void c(b41 writer, Object value) throws IOException {
        // A Timestamp is a Date subclass, so the Date codec can format it directly.
        this.dateAdapter.c(writer, value);
    }
}

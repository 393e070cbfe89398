/*
 * Converts java.sql.Date values to and from text in the form month abbreviation, day, comma,
 * four-digit year. Reading accepts a null token or a string, and writing accepts null or a Date.
 * Both directions go through one shared DateFormat under this adapter's lock.
 */
package app.pelsaren;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Codec for java.sql.Date in the form "MMM d, yyyy".
 */
public final class SqlDateTypeAdapter extends vp2 {
    public static final td b = new td(1);
    /**
     * The month abbreviations follow the default locale at construction. SimpleDateFormat keeps
     * mutable state, so every parse and format call below locks on this adapter.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public final Object b(y31 reader) {
        // When peek reports 9, nextNull consumes that token and the result is null, so a null
        // survives a round trip.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        try {
            Date date;
            synchronized (this) {
                date = this.format.parse(text);
            }
            // Only the epoch milliseconds of the parsed Date carry over into the java.sql.Date.
            return new java.sql.Date(date.getTime());
        } catch (ParseException e) {
            // A string that does not match the pattern fails the whole read, with the text and the
            // reader's path in the message.
            throw new AccessException("Failed parsing '" + text + "' as SQL Date; at path " + reader.getPath(true), e);
        }
    }

    @Override
    public final void c(b41 writer, Object value) throws IOException {
        // Null is written as a null token, the mirror of the read side.
        if (value == null) {
            writer.nullValue();
            return;
        }
        String text;
        synchronized (this) {
            text = this.format.format((Date) value);
        }
        writer.value(text);
    }
}

package app.pelsaren;

import java.io.IOException;

/**
 * Base of every JSON codec: reads one value from a JsonInput and writes one to a JsonOutput.
 */
public abstract class ValueAdapter {
    public abstract Object read(JsonInput reader);

    public abstract void write(JsonOutput writer, Object value) throws IOException;
}

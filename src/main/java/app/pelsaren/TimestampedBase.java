/*
 * Abstract ValueSource base that only adds a mutable timestamp for subclasses to set and read.
 */
package app.pelsaren;

public abstract class TimestampedBase implements ValueSource {
    public long timestamp;
}

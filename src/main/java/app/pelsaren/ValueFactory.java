package app.pelsaren;

// ValueFactory.java - 值工厂
public interface ValueFactory {
    /**
     * Produces a value on each call; the result is an unchecked Object.
     */
    Object create();
}

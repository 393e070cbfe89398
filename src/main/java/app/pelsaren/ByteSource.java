package app.pelsaren;

/**
 * A raw source of bytes, before buffering.
 */
public interface ByteSource extends Source {
}

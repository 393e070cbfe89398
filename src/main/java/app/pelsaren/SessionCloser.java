/*
 * Ties a read buffer and a write buffer to an exchange. Closing reports the body complete to that
 * exchange, with both flags true and no exception.
 */
package app.pelsaren;

import java.io.Closeable;

public final class SessionCloser implements Closeable {
  public final boolean active;
  public final Exchange closer;
  public final ReadBuffer source;
  public final WriteBuffer target;

  public SessionCloser(ReadBuffer source, WriteBuffer target, Exchange closer) {
    this.source = source;
    this.target = target;
    this.closer = closer;
    this.active = true;
  }

  @Override
  public final void close() {
    this.closer.bodyComplete(true, true, null);
  }
}

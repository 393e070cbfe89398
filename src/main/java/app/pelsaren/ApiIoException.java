/*
 * Checked I/O exception type that adds no fields or constructors of its own.
 */
package app.pelsaren;

import java.io.IOException;

public final class ApiIoException extends IOException {
}

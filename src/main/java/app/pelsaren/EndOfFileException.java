/*
 * An IOException that always carries a fixed end-of-file message.
 */
package app.pelsaren;

import java.io.IOException;

public final class EndOfFileException extends IOException {
	public EndOfFileException() {
		super("Unexpectedly reached end of a file");
	}
}

/*
 * Streams bytes into a temporary file in dir and into a SHA-256 digest at once; close compares the
 * digest, then either installs the temporary file as target or deletes it and throws.
 */
package app.pelsaren;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Writes a file through a temporary file in dir. close checks the SHA-256 of what was written
 * (when one is expected) and only then moves it onto target; otherwise the temporary file is
 * deleted and close fails.
 */
public class FileSinkBase extends OutputStream {
    public final File target;
    public final String sha256;
    public final File temp;
    public final OutputStream out;
    public final MessageDigest digest;
    public boolean closed;

    public FileSinkBase(File dir, File target, String sha256) {
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            this.target = target;
            this.sha256 = sha256;
            // The target's name becomes the temporary file's prefix, which File.createTempFile
            // requires to be at least three characters long.
            this.temp = File.createTempFile(target.getName(), ".tmp", dir);
            this.out = new FileOutputStream(this.temp);
            this.digest = MessageDigest.getInstance("SHA-256");
        } catch (IOException | NoSuchAlgorithmException e) {
            // Checked failures during setup are rethrown unchecked, so the constructor declares no
            // exceptions.
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final void write(int b) throws IOException {
        this.out.write(b);
        this.digest.update((byte) b);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
        this.digest.update(b, off, len);
    }

    @Override
    public final void flush() throws IOException {
        this.out.flush();
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        // Set before any step that can fail, so a second close returns at once even when the first
        // one threw.
        this.closed = true;
        this.out.close();
        StringBuilder actual = new StringBuilder();
        for (byte b : this.digest.digest()) {
            // Lowercase hex of each byte, high nibble first: the byte 0xAB (−85) gives (−85 >> 4)
            // & 15 = 10 → 'a', then 11 → 'b'.
            actual.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        // A null expected hash skips the check; the comparison ignores case, so an uppercase hex
        // hash also matches.
        if (this.sha256 != null && !this.sha256.equalsIgnoreCase(actual.toString())) {
            this.temp.delete();
            throw new IOException("sha256 mismatch for " + this.target.getName());
        }
        // An existing target is removed first because File.renameTo can fail when the destination
        // already exists.
        if (this.target.exists() && !this.target.delete()) {
            this.temp.delete();
            throw new IOException("cannot replace " + this.target);
        }
        if (!this.temp.renameTo(this.target)) {
            this.temp.delete();
            throw new IOException("cannot move " + this.temp + " to " + this.target);
        }
    }
}

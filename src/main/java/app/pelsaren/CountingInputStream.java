/*
 * Wraps a stream, counts the bytes that pass through it and throws IOException at end of stream if
 * fewer than expectedLength bytes were read. Every read path feeds countBytes, and the counting
 * methods are synchronized so the counter stays consistent across threads.
 */
package app.pelsaren;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends FilterInputStream {
   public final long expectedLength;
   public int bytesRead;

   public CountingInputStream(InputStream stream, long expectedLength) {
      super(stream);
      this.expectedLength = expectedLength;
   }

   /**
    * A negative count marks end of stream. With expectedLength 100 and 60 bytes read, it throws
    * "expected: 100, but read: 60"; reading more than expected never throws.
    */
   public final void countBytes(int count) throws IOException {
      if (count >= 0) {
         this.bytesRead += count;
      } else {
         long remaining = (long)this.bytesRead;
         remaining = this.expectedLength - remaining;
         if (remaining > 0L) {
            StringBuilder message = new StringBuilder("Failed to read all expected data, expected: ");
            message.append(this.expectedLength);
            message.append(", but read: ");
            message.append(this.bytesRead);
            throw new IOException(message.toString());
         }

      }
   }

   public synchronized int available() throws IOException {
      // Reports at least the bytes still expected, even when the underlying stream has none ready
      // yet.
      return (int)Math.max(this.expectedLength - (long)this.bytesRead, (long)this.in.available());
   }

   public synchronized int read() throws IOException {
      int read = super.read();
      byte count;
      if (read >= 0) {
         count = 1;
      } else {
         count = -1;
      }

      this.countBytes(count);
      return read;
   }

   public int read(byte[] buffer) throws IOException {
      return this.read(buffer, 0, buffer.length);
   }

   public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
      int read = super.read(buffer, offset, length);
      this.countBytes(read);
      return read;
   }
}

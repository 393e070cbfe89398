/*
 * Callable that holds the writer's monitor, flushes the open stream, and closes it and resets the
 * position to 0 when the writer reports a flush is needed; it always returns null.
 */
package app.pelsaren;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class FlushTask2 implements Callable {
   public final StreamWriter writer;

   public FlushTask2(StreamWriter streamWriter) {
      this.writer = streamWriter;
   }

   @Override
   public final Object call() throws IOException {
      synchronized(this.writer) {
         StreamWriter streamWriter = this.writer;
         if (streamWriter.stream != null) {
            streamWriter.flushStream();
            if (this.writer.isFlushNeeded()) {
               this.writer.closeStream();
               this.writer.position = 0;
            }
         }
      }

      return null;
   }
}

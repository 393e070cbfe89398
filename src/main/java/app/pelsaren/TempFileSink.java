package app.pelsaren;

import java.io.File;

/**
 * Adds nothing to FileSinkBase beyond this constructor.
 */
public final class TempFileSink extends FileSinkBase {
   public TempFileSink(File dir, File sourceFile, String sha256, int kind) {
      super(dir, sourceFile, sha256);
   }
}

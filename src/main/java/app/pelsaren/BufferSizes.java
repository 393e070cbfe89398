/*
 * Exposes a fixed default buffer size of 512 through a static getter.
 */
package app.pelsaren;

public abstract class BufferSizes {

   public static int getDefaultBufferSize() {
      return 512;
   }
}

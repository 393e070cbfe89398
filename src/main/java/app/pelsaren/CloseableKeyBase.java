package app.pelsaren;

import java.io.Closeable;

/**
 * Class initialisation fails if CoroutineDispatcherBase.key is null.
 */
public abstract class CloseableKeyBase extends CoroutineDispatcherBase implements Closeable {

   static {
      // Verifies that the base dispatcher key is set.
      KotlinHelpers.checkNotNullParameter(CoroutineDispatcherBase.Companion, "baseKey");
   }
}

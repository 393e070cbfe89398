package app.pelsaren;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/** Opens a file descriptor for a content URI, with a cancellation signal. */
public abstract class ContentFileOpener {

  /**
   * The signal can cancel the open while it blocks; FileNotFoundException reaches the caller.
   */
  public static ParcelFileDescriptor openDescriptor(
      ContentResolver resolver, Uri uri, String mode, CancellationSignal signal)
      throws FileNotFoundException {
    return resolver.openFileDescriptor(uri, mode, signal);
  }
}

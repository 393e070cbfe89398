/*
 * Reads image orientation from a rewindable file descriptor, wrapping it in a pooled input stream
 * for the header parser.
 */
package app.pelsaren;

import java.io.FileInputStream;
import java.io.IOException;

public final class FileDescriptorDecoder implements StreamReadable {

  public final ObjectRegistry options;
  public final com.bumptech.glide.load.data.ParcelFileDescriptorRewinder fetcher;

  public FileDescriptorDecoder(com.bumptech.glide.load.data.ParcelFileDescriptorRewinder fetcher, ObjectRegistry options) {
    this.fetcher = fetcher;
    this.options = options;
  }

  @Override
  public final int readFrom(ImageHeaderParser parser) throws IOException {
    ObjectRegistry options = this.options;
    com.bumptech.glide.load.data.ParcelFileDescriptorRewinder fetcher = this.fetcher;
    PooledInputStream stream = null;
    try {
      PooledInputStream wrapped = new PooledInputStream(new FileInputStream(fetcher.rewindAndGet().getFileDescriptor()), options);
      stream = wrapped;
      return parser.getOrientationFromStream(wrapped, options);
    } finally {
      if(stream != null) stream.release();
      fetcher.rewindAndGet();
    }
  }
}

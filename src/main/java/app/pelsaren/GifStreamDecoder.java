/*
 * Decodes animated GIFs from an InputStream by reading the whole stream into memory, wrapping the
 * bytes in a ByteBuffer and handing them to the buffer-based GIF decoder it holds. handles gates
 * the work by checking the animation option and the header parsers first; decode then reads the
 * stream and delegates.
 */
package app.pelsaren;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class GifStreamDecoder implements MediaDecoder {

   public final List parsers;
   public final MediaDecoder gifDecoder;
   public final ObjectRegistry registry;

   public GifStreamDecoder(ArrayList parsers, BufferGifDecoder gifDecoder, ObjectRegistry registry) {
      this.parsers = parsers;
      this.gifDecoder = gifDecoder;
      this.registry = registry;
   }

   @Override
   public final boolean handles(Object source, Options options) throws IOException {
      InputStream input = (InputStream)source;
      boolean handled;
      // Accepts only when animation is not disabled in the options and the registered header
      // parsers report GIF; the option is tested first, so a request with animation disabled never
      // reads the stream header.
      if(!((Boolean)options.get(GifDecodeOptions.disableAnimation)).booleanValue() && CheckoutPendingCheck.getImageType(this.registry, input, this.parsers) == ImageHeaderParser.ImageType.GIF) {
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final ItemSource2 decode(Object source, int width, int height, Options options) throws IOException {
      InputStream input = (InputStream)source;
      ByteArrayOutputStream output = new ByteArrayOutputStream(16384);
      ItemSource2 resource = null;

      byte[] data;
      try {
         byte[] buffer = new byte[16384];

         while(true) {
            int read = input.read(buffer);
            if(read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }

         output.flush();
         data = output.toByteArray();
      } catch (IOException e) {
         if(Log.isLoggable("StreamGifDecoder", 5)) {
            Log.w("StreamGifDecoder", "Error reading data from stream", e);
         }

         data = null;
      }

      if(data != null) {
         ByteBuffer byteBuffer = ByteBuffer.wrap(data);
         resource = this.gifDecoder.decode(byteBuffer, width, height, options);
      }

      return resource;
   }
}

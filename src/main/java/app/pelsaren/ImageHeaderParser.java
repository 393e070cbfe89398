/*
 * Contract for sniffing an image's type and reading its orientation, each from either a ByteBuffer
 * or an InputStream; the orientation reads also take an ObjectRegistry.
 */
package app.pelsaren;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    ImageType getImageTypeFromBuffer(ByteBuffer byteBuffer) throws IOException;

    int getOrientationFromBuffer(ByteBuffer byteBuffer, ObjectRegistry registry) throws IOException;

    int getOrientationFromStream(InputStream inputStream, ObjectRegistry registry) throws IOException;

    ImageType getImageTypeFromStream(InputStream inputStream) throws IOException;
}

/*
 * Header-decode hook for ImageDecoder that shrinks large images before their pixels are decoded.
 * It reads the source size from the header. Only when the longer side exceeds maxSize does it set
 * a proportional target size; smaller images decode at full size.
 */
package app.pelsaren;

import android.graphics.ImageDecoder;

import com.lorlenix.pelsaren.chat.ChatActivity;

import java.util.concurrent.ExecutorService;

public final class ImageDownscaleListener implements ImageDecoder.OnHeaderDecodedListener {
    /**
     * Upper bound in pixels for the longer side of the decoded image.
     */
    public final int maxSize;

    public ImageDownscaleListener(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        int targetWidth;
        float minSide;
        int maxSize = this.maxSize;
        ExecutorService executorService = ChatActivity.executor;
        RuntimeChecks.checkNotNullParameter(imageDecoder, "decoder");
        RuntimeChecks.checkNotNullParameter(imageInfo, "info");
        RuntimeChecks.checkNotNullParameter(source, "<anonymous parameter 2>");
        ImageDecoderUtils.useSoftwareAllocator(imageDecoder);
        int longestSide = Math.max(imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight());
        // Scale down so that the longest side fits maxSize, keeping each side at least 1 pixel.
        if (longestSide > maxSize) {
            // Example: 4000x3000 with maxSize 1024 gives scale 0.256, so the target is 1024x768. A
            // 5000x2 strip with maxSize 100 gives a height of 0.04, which rounds to 0 and is
            // raised to 1.
            float scale = ((float) maxSize) / ((float) longestSide);
            int scaledWidth = ActivityUtilsKt.roundToInt(((float) imageInfo.getSize().getWidth()) * scale);
            if (scaledWidth < 1) {
                minSide = 1.0f;
                targetWidth = 1;
            } else {
                targetWidth = scaledWidth;
                minSide = 1.0f;
            }
            int scaledHeight = ActivityUtilsKt.roundToInt(scale * ((float) imageInfo.getSize().getHeight()));
            if (scaledHeight < 1) {
                scaledHeight = (int) minSide;
            }
            // Setting the target size inside the header callback is what makes the decoder produce
            // the reduced bitmap.
            imageDecoder.setTargetSize(targetWidth, scaledHeight);
        }
    }
}

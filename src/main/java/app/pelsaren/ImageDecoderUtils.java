/*
 * Groups small static helpers that each write one fixed platform constant into an ImageDecoder or
 * into window layout parameters.
 */
package app.pelsaren;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

public abstract class ImageDecoderUtils {
    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        // 1 is ImageDecoder.ALLOCATOR_SOFTWARE.
        imageDecoder.setAllocator(1);
    }

    public static void useDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        // 0 is ImageDecoder.MEMORY_POLICY_LOW_RAM in the platform constants.
        imageDecoder.setMemorySizePolicy(0);
    }

    public static void useHardwareAllocator(ImageDecoder imageDecoder) {
        // 3 is ImageDecoder.ALLOCATOR_HARDWARE.
        imageDecoder.setAllocator(3);
    }

    public static void allowShortEdgeCutout(WindowManager.LayoutParams layoutParams) {
        // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static void checkSource(Object obj) {
        // Only performs the cast: a non-Source argument throws ClassCastException, null passes,
        // and nothing else happens.
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }
}

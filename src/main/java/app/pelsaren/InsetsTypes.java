/*
 * Translates a mask of compat inset type bits into the matching mask of platform WindowInsets.Type
 * bits, one bit at a time. InsetsHolder calls it for its getInsets lookups.
 */
package app.pelsaren;

import android.view.WindowInsets;

/**
 * Maps the compat inset type bits to the platform's WindowInsets.Type bits.
 */
public final class InsetsTypes {
    private InsetsTypes() {
    }

    /** The platform type for one compat type bit (1 status bars ... 256 display cutout). */
    public static int toPlatformType(int type) {
        // The result starts at 0, so a mask with none of the mapped bits set yields 0.
        int result = 0;
        // Walks the nine bits from 1 to 256 and ORs in one platform type per set bit, so a whole
        // mask works, not just one bit. For example, 7 (getSystemBars) gives statusBars |
        // navigationBars | captionBar. Bits above 256 are never examined.
        for (int bit = 1; bit <= 256; bit <<= 1) {
            if ((type & bit) == 0) {
                continue;
            }
            switch (bit) {
                case 1:
                    result |= WindowInsets.Type.statusBars();
                    break;
                case 2:
                    result |= WindowInsets.Type.navigationBars();
                    break;
                case 4:
                    result |= WindowInsets.Type.captionBar();
                    break;
                case 8:
                    result |= WindowInsets.Type.ime();
                    break;
                case 16:
                    result |= WindowInsets.Type.systemGestures();
                    break;
                case 32:
                    result |= WindowInsets.Type.mandatorySystemGestures();
                    break;
                case 64:
                    result |= WindowInsets.Type.tappableElement();
                    break;
                case 128:
                    result |= WindowInsets.Type.displayCutout();
                    break;
                // Bit 256 reaches this branch and adds no platform type.
                default:
                    break;
            }
        }
        return result;
    }
}

/*
 * Runnable run for the overlay service. It installs a new drag tracker from the stored delays and
 * flag, then reschedules the service's dismiss runnable on the main handler. The delay is derived
 * from the farewell text by counting non-whitespace characters, sentence-ending marks and clause
 * marks, and weighting each count.
 */
package app.pelsaren;

import android.os.Handler;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class FarewellRunnable implements Runnable {
    public final boolean bool;
    public final CompanionOverlayService service;
    public final String farewellText;
    public final int baseDelay;
    public final int maxDelay;
    public final int minDelay;

    public FarewellRunnable(CompanionOverlayService companionOverlayService, int i, int i2, int i3, boolean z, String str) {
        this.service = companionOverlayService;
        this.minDelay = i;
        this.maxDelay = i2;
        this.baseDelay = i3;
        this.bool = z;
        this.farewellText = str;
    }

    @Override
    public final void run() {
        CompanionOverlayService companionOverlayService = this.service;
        d10.o(companionOverlayService, "this$0");
        String str = this.farewellText;
        d10.o(str, "$farewellText");
        int i = this.baseDelay;
        boolean z = this.bool;
        int i2 = this.minDelay;
        int i3 = this.maxDelay;
        // The tracker's constructor takes min, max, base and flag, an order that differs from this
        // class's own constructor.
        companionOverlayService.dragTracker = new PendingBoundaryWithdraw(i2, i3, i, z);
        int i4 = 0;
        Handler handler = companionOverlayService.mainHandler;
        Runnable runnable = companionOverlayService.dismissRunnable;
        // The pending dismiss is cancelled first, so only the newly computed delay applies.
        handler.removeCallbacks(runnable);
        int i5 = 0;
        for (int i6 = 0; i6 < str.length(); i6++) {
            if (!ActivityUtilsKt.isWhitespace(str.charAt(i6))) {
                i5++;
            }
        }
        int i7 = 0;
        for (int i8 = 0; i8 < str.length(); i8++) {
            // Sentence-ending marks add 260 ms each, on top of the 250 ms they already earned as
            // non-whitespace characters.
            if (yi2.G0("。！？!?", str.charAt(i8))) {
                i7++;
            }
        }
        int i9 = 0;
        while (i4 < str.length()) {
            // Clause marks add 120 ms each. Example: "Bye, friend!" has 12 non-whitespace
            // characters, one end mark and one comma, so 3000 + 3000 + 260 + 120 = 6380 ms.
            if (yi2.G0("，、；：,;:", str.charAt(i4))) {
                i9++;
            }
            i4++;
        }
        // Dismiss delay grows with visible characters and punctuation, clamped to 5-15 s.
        handler.postDelayed(runnable, d10.x(i9 * 120L + (i7 * 260L + i5 * 250L) + 3000L, 5000L, 15000L));
    }
}

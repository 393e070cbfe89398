package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * Hands a text from a voice callback to the overlay on the main thread, by code: 2 commits the
 * attempt id as the current turn, 8 shows recognised text as the preview, 10 shows the line the
 * companion speaks in the bubble.
 */
public final class OverlayTextTask implements Runnable {
    public final CompanionOverlayService service;
    public final String text;
    public final int code;

    public OverlayTextTask(CompanionOverlayService service, String text, int code) {
        this.service = service;
        this.text = text;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 2:
                this.service.commitTurn(this.text);
                return;
            case 8:
                this.service.setPreviewText(this.text);
                this.service.refreshState();
                return;
            case 10:
                this.service.currentSpeech = this.text;
                this.service.showBubble();
                return;
            default:
                throw new IllegalStateException("unknown code " + this.code);
        }
    }
}

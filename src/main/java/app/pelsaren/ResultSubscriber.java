/*
 * Handles the outcome of loading OutfitRotation data for an EmojiSpanProcessor whose target must
 * be a TextFilters: an error is passed to the target's report, while a result is stored in
 * metadataHolder, wrapped with a new PelsaRenCore and the target's config into a TextInputHelper
 * kept as spanHelper, and then the target is started.
 */
package app.pelsaren;

public final class ResultSubscriber
        extends AppHelper {
    public final EmojiSpanProcessor owner;

    public ResultSubscriber(EmojiSpanProcessor emojiSpanProcessor) {
        owner = emojiSpanProcessor;
    }

    @Override
    public final void onError(Throwable th) {
        ((TextFilters) this.owner.target).report(th);
    }

    @Override
    public final void onEvent(OutfitRotation quotaInfo) {
        // metadataHolder is set before the helper is built, and the helper is read back from it.
        owner.metadataHolder = quotaInfo;
        OutfitRotation quotaInfo2 = owner.metadataHolder;
        PelsaRenCore basicRateLimiter = new PelsaRenCore();
        s80 config = ((TextFilters) owner.target).config;
        ((TextFilters) owner.target).getClass();
        owner.spanHelper = new TextInputHelper(quotaInfo2, basicRateLimiter, config);
        ((TextFilters) owner.target).start();
    }
}

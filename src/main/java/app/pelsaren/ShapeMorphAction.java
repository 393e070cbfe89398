/*
 * Animation step callback that takes a progress value and drives the owner's reveal. It
 * interpolates the clip bounds between two shapes, blends the corner radius from maxRadius toward
 * cornerRadius, and fades the image and the cover. It then asks the card to redraw its outline.
 * The owner's fields are overwritten on every call.
 */
package app.pelsaren;

public final class ShapeMorphAction extends LambdaBase implements SingleArgCallback {
    public final float cornerRadius;
    public final RevealBounds fromShape;
    public final CardRevealHelper owner;
    public final RevealBounds toShape;

    public ShapeMorphAction(CardRevealHelper heroCardReveal, RevealBounds revealBounds, RevealBounds revealBounds2, float f) {
        super(1);
        this.owner = heroCardReveal;
        this.fromShape = revealBounds;
        this.toShape = revealBounds2;
        this.cornerRadius = f;
    }

    @Override // app.pelsaren.SingleArgCallback
    public final Object invoke(Object obj) {
        float floatValue = ((Number) obj).floatValue();
        RevealBounds revealBounds = this.fromShape;
        RevealBounds revealBounds2 = this.toShape;
        // Only the bounds use the clamped fraction; the radius and both alphas use raw progress,
        // so overshoot past 0..1 reaches them.
        float fraction = KtUtil.coerceIn(floatValue, 0.0f, 1.0f);
        CardRevealHelper cardRevealHelper = this.owner;
        cardRevealHelper.clipBounds = new RevealBounds(MathHelpers.lerp(fraction, revealBounds.left, revealBounds2.left), MathHelpers.lerp(fraction, revealBounds.top, revealBounds2.top), MathHelpers.lerp(fraction, revealBounds.right, revealBounds2.right), MathHelpers.lerp(fraction, revealBounds.bottom, revealBounds2.bottom));
        float radius = this.cornerRadius;
        float startRadius = cardRevealHelper.maxRadius;
        cardRevealHelper.progress = IdGenerator.blend(radius, startRadius, floatValue, startRadius);
        cardRevealHelper.card.invalidateOutline();
        // The image fades out over the first 38% of progress: 0.19 gives alpha 0.5, and 0.38 or
        // more gives 0.
        float imageAlpha = KtUtil.coerceIn(1.0f - (floatValue / 0.38f), 0.0f, 1.0f);
        cardRevealHelper.image.setAlpha(imageAlpha);
        // The cover fades linearly with progress unless clipped, in which case it stays fully
        // opaque.
        float coverAlpha = !cardRevealHelper.clipped ? 1.0f - floatValue : 1.0f;
        cardRevealHelper.cover.setAlpha(coverAlpha);
        return Placeholder2.INSTANCE;
    }
}

package app.pelsaren;

/**
 * Whether the home page can show a wardrobe promo of WardrobePromoManager now; invoke() answers a Boolean.
 */
public interface ShowPromoCheck extends Finishable {
}

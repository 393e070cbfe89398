package app.pelsaren;

/**
 * Supplies the wardrobe promotion switch of WardrobePromoManager; invoke() answers a Boolean.
 */
public interface FeatureFlagProvider extends Finishable {
}

package app.pelsaren;

/**
 * Supplies the promotion source of WardrobePromoManager through invoke().
 */
public interface PromoRepositoryProvider extends Finishable {
}

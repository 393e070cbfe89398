package app.pelsaren;

/**
 * Whether the home page can keep an open wardrobe dialog of WardrobePromoManager; invoke() answers a Boolean.
 */
public interface KeepAnnouncementCheck extends Finishable {
}

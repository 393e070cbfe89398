package app.pelsaren;

/**
 * A font family entry parsed from a font resource: either the font files it lists
 * (ItemArrayHolder) or a downloadable-font provider request (FontProviderRequest).
 */
public interface ItemProvider {
}

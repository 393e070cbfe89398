package app.pelsaren;

/**
 * Genre labels of adventure stories as shown in the catalog filter (surrounding whitespace
 * dropped, so " 悬疑" and "悬疑" are one genre).
 */
public final class ProductionGenres {
    private ProductionGenres() {
    }

    public static String normalize(String genre) {
        return genre == null ? "" : genre.trim();
    }
}

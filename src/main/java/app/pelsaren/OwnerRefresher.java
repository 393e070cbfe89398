package app.pelsaren;

/**
 * Something that reloads its content when the data it shows has changed.
 */
public interface OwnerRefresher {
    void refresh();
}

package app.pelsaren;

/**
 * Receives a content fragment.
 */
public interface FragmentConsumer {
    void accept(ContentFragment contentFragment);
}

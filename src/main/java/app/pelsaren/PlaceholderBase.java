package app.pelsaren;

/**
 * Base of DefaultPlaceholder; declares no members.
 */
public abstract class PlaceholderBase {
}

/*
 * Final subclass of PlaceholderBase that declares no members of its own.
 */
package app.pelsaren;

public final class DefaultPlaceholder extends PlaceholderBase {}

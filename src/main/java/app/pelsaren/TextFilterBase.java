/*
 * Empty abstract base class that declares no members to inherit.
 */
package app.pelsaren;

public abstract class TextFilterBase {
}

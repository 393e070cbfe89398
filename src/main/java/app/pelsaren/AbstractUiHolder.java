/*
 * Abstract base that adds nothing of its own to ui2, so subclasses inherit ui2 unchanged.
 */
package app.pelsaren;

public abstract class AbstractUiHolder extends ui2 {
}

/*
 * Abstract subtype of AppHelper that declares no members of its own.
 */
package app.pelsaren;

public abstract class AbstractStateEntry extends AppHelper {
}

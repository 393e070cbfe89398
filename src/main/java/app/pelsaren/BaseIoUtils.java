/*
 * Empty abstract subtype of AppHelper that adds no members of its own.
 */
package app.pelsaren;

public abstract class BaseIoUtils extends AppHelper {
}

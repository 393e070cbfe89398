/*
 * Holds a one-element attribute array containing the platform orientation attribute.
 */
package app.pelsaren;

public abstract class ResourceAttrs {
    public static final int[] ORIENTATION_ATTRS = {android.R.attr.orientation};
}

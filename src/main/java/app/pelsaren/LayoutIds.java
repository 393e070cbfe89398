/*
 * Holds a single layout resource id in a one-element array.
 */
package app.pelsaren;

public abstract class LayoutIds {
    public static final int[] layoutIds = {2130903453};
}

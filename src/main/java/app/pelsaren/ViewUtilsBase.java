package app.pelsaren;

/**
 * Root of the per-API view helpers used by transitions (ViewAlphaCompat, xv2, yv2). kind tells the
 * merged roles apart.
 */
public abstract class ViewUtilsBase {
    public final int kind;

    public ViewUtilsBase(int kind) {
        this.kind = kind;
    }
}

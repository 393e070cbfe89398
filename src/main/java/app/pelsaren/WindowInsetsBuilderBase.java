package app.pelsaren;

import androidx.core.view.WindowInsetsCompat;

/**
 * Base of the window-insets builders: insets set per type are collected in insetsByType (index =
 * bit position of the type) and applied when the insets are built.
 */
public abstract class WindowInsetsBuilderBase {
    public final WindowInsetsCompat source;
    public SystemInsets[] insetsByType;

    public WindowInsetsBuilderBase() {
        this(null);
    }

    public WindowInsetsBuilderBase(WindowInsetsCompat source) {
        this.source = source;
    }

    public abstract WindowInsetsCompat b();

    public abstract void setSystemWindowInsets(SystemInsets insets);

    public abstract void setStableInsets(SystemInsets insets);

    /** Sets the insets of one type (a single bit), to be applied by applyInsetTypes. */
    public void setInsets(int type, SystemInsets insets) {
        if (this.insetsByType == null) {
            this.insetsByType = new SystemInsets[9];
        }
        this.insetsByType[Integer.numberOfTrailingZeros(type)] = insets;
    }

    /**
     * Folds the per-type insets of the status and navigation bars into the system window insets;
     * a type that was not set is taken from the source insets.
     */
    public void applyInsetTypes() {
        SystemInsets[] byType = this.insetsByType;
        if (byType == null) {
            return;
        }
        SystemInsets status = byType[0];
        SystemInsets navigation = byType[1];
        if (navigation == null && this.source != null) {
            navigation = SystemInsets.fromPlatform(this.source.getInsets(2).toPlatformInsets());
        }
        if (status == null && this.source != null) {
            status = SystemInsets.fromPlatform(this.source.getInsets(1).toPlatformInsets());
        }
        int left = Math.max(status == null ? 0 : status.left, navigation == null ? 0 : navigation.left);
        int top = Math.max(status == null ? 0 : status.top, navigation == null ? 0 : navigation.top);
        int right = Math.max(status == null ? 0 : status.right, navigation == null ? 0 : navigation.right);
        int bottom = Math.max(status == null ? 0 : status.bottom, navigation == null ? 0 : navigation.bottom);
        setSystemWindowInsets(SystemInsets.of(left, top, right, bottom));
    }
}

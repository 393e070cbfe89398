package app.pelsaren;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import androidx.core.view.WindowInsetsCompat;

/**
 * Builds WindowInsetsCompat values on top of a platform WindowInsets object. It starts either from
 * the given insets or from empty consumed insets found by reflection. Setters replace the
 * system-window insets or record stable insets, and b() wraps the platform insets and applies the
 * per-type and stable insets gathered so far.
 */
public final class PlatformInsetsBuilder extends WindowInsetsBuilderBase {
    public static Field consumedField = null;
    public static boolean consumedFieldLoaded = false;
    public static Constructor insetsConstructor = null;
    public static boolean insetsConstructorLoaded = false;
    public SystemInsets stableInsets;
    public WindowInsets platformInsets;

    public PlatformInsetsBuilder() {
        this.platformInsets = createConsumedInsets();
    }

    public PlatformInsetsBuilder(WindowInsetsCompat insets) {
        super(insets);
        this.platformInsets = insets.toWindowInsets();
    }

    /**
     * Tries the platform's CONSUMED constant first and returns a copy of it. Failing that, it
     * calls a constructor taking a Rect with an empty Rect, and returns null if both routes fail.
     * Each reflective lookup is attempted only once, because its loaded flag is set even when the
     * lookup fails.
     */
    private static WindowInsets createConsumedInsets() {
        if (!consumedFieldLoaded) {
            try {
                consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException e) {
            }
            consumedFieldLoaded = true;
        }
        Field field = consumedField;
        if (field != null) {
            try {
                WindowInsets windowInsets = (WindowInsets) field.get(null);
                if (windowInsets != null) {
                    return new WindowInsets(windowInsets);
                }
            } catch (ReflectiveOperationException e2) {
            }
        }
        if (!insetsConstructorLoaded) {
            try {
                insetsConstructor = WindowInsets.class.getConstructor(Rect.class);
            } catch (ReflectiveOperationException e3) {
            }
            insetsConstructorLoaded = true;
        }
        Constructor constructor = insetsConstructor;
        if (constructor != null) {
            try {
                return (WindowInsets) constructor.newInstance(new Rect());
            } catch (ReflectiveOperationException e4) {
            }
        }
        return null;
    }

    @Override
    public WindowInsetsCompat b() {
        // applyInsetTypes runs first so that insetsByType is filled before it is handed to the
        // result.
        applyInsetTypes();
        WindowInsetsCompat insetsCompatH = WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets, null);
        SystemInsets[] systemInsetsArr = this.insetsByType;
        InsetsHolder insetsHolder = insetsCompatH.impl;
        insetsHolder.setOverriddenInsets(systemInsetsArr);
        insetsHolder.setStableInsets(this.stableInsets);
        return insetsCompatH;
    }

    @Override
    public void setSystemWindowInsets(SystemInsets insets) {
        WindowInsets windowInsets = this.platformInsets;
        // When both reflection routes failed and platformInsets is null, the system-window insets
        // are dropped.
        if (windowInsets != null) {
            this.platformInsets = windowInsets.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    @Override
    public void setStableInsets(SystemInsets insets) {
        // Stable insets are only stored here and are applied later in b().
        this.stableInsets = insets;
    }
}

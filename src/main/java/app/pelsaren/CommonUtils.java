package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shared helpers under another name: Intrinsics.areEqual, StringsKt.take and the Material theme
 * attribute helpers (MaterialAttributes, MaterialThemeOverlay).
 */
public final class CommonUtils {
    /** The shared base module entry, registered first (ClientConfigurator.registerDefaults). */
    public static final String baseEntry = "common";

    private CommonUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** The first n characters of the text. */
    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** The theme's value of the attribute, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Context context, int attributeResId) {
        return MaterialAttributes.resolve(context, attributeResId);
    }

    public static TypedValue resolveAttributeOrNull(Context context, int attributeResId) {
        return MaterialAttributes.resolve(context, attributeResId);
    }

    /** The theme's value of the attribute; throws naming the component when it is not set. */
    public static TypedValue resolveAttributeOrThrow(int attributeResId, String component, Context context) {
        return MaterialAttributes.resolveTypedValueOrThrow(context, attributeResId, component);
    }

    /** Wraps the context in the theme overlay named by the view's attributes, if any. */
    public static Context wrapThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes);
    }
}

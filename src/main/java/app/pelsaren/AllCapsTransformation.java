/*
 * Displays text upper-cased with the locale held in a public field, leaving the stored text
 * unchanged; focus changes do nothing, and null input comes back as null.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect rect) {
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        return charSequence != null ? charSequence.toString().toUpperCase(this.locale) : null;
    }
}

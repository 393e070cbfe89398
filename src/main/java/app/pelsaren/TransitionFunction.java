package app.pelsaren;

import androidx.core.view.ContentInfoCompat;

/**
 * Single-method mapping from one ContentInfoCompat to another.
 */
public interface TransitionFunction {
    ContentInfoCompat apply(ContentInfoCompat value);
}

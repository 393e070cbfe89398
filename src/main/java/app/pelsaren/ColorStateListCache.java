package app.pelsaren;

import android.content.res.ColorStateList;
import android.util.SparseArray;

/**
 * Tint lists of one context by drawable resource id.
 */
public final class ColorStateListCache extends SparseArray<ColorStateList> {
}

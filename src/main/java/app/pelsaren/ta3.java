package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

import java.util.Collections;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * R8 merged class: the callback of an emoji metadata load (i0 on failure, j0 with the loaded
 * metadata), and static helpers for styled attributes and maps.
 */
public abstract class ta3 {
    /** The metadata could not be loaded. */
    public abstract void i0(Throwable error);

    /** The metadata was loaded. */
    public abstract void j0(OutfitRotation metadata);

    /** A colour state list from a styled attribute (MaterialResources.getColorStateList). */
    public static ColorStateList K(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /** A dimension in pixels from a styled attribute (MaterialResources.getDimensionPixelSize). */
    public static int O(Context context, TypedArray attributes, int index, int defaultValue) {
        return MaterialResources.getDimensionPixelSize(context, attributes, index, defaultValue);
    }

    /** mapOf(pair): a read-only map of one entry. */
    public static Map g0(jr1 pair) {
        return Collections.singletonMap(pair.a, pair.b);
    }

    /** mapCapacity: the initial capacity of a hash map meant to hold expectedSize entries. */
    public static int f0(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}

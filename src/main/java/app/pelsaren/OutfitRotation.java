package app.pelsaren;

import android.util.SparseArray;

/**
 * R8 merged holder of several small value classes; kind says which one an instance is. Kind 6
 * holds the captured transition values of one pass: first (and viewValues) maps views, second
 * maps view ids, third maps adapter item ids and fourth maps transition names. The other fields
 * belong to the emoji metadata repository (metadata, chars, typeface) and the constraint solver
 * cache (indexedVariables).
 */
public final class OutfitRotation {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object viewValues;
    public Object metadata;
    public Object chars;
    public Object typeface;
    public Object indexedVariables;

    /**
     * As a player's state rotation, first holds the variant state names (a List): the variant after
     * current, in list order and wrapping round; current itself when it has no other variant.
     */
    public final String pick(String current) {
        java.util.List variants = this.first instanceof java.util.List ? (java.util.List) this.first : null;
        if (variants == null || variants.isEmpty()) {
            return current;
        }
        int index = variants.indexOf(current);
        return (String) variants.get((index + 1) % variants.size());
    }

    public OutfitRotation(int kind) {
        this.kind = kind;
        if (kind == 6) {
            this.first = new pd();
            this.second = new SparseArray();
            this.third = new LongObjectMap();
            this.fourth = new pd();
            this.viewValues = this.first;
        }
    }
}

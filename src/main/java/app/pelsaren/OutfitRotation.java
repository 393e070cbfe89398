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

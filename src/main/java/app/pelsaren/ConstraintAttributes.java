/*
 * Reads one layout reference and four margin dimensions from an XML element's attributes into
 * public fields. The constructor resolves the parser's attributes against
 * AttributeIds.smallListAttrIds and visits only the indices actually present. Index 0 stores a
 * resource id, and when that id names a layout it inflates it and keeps its constraints. Margins
 * that are absent keep NaN, so callers can tell "not given" apart from a zero margin.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintAttributes {
    public float startMargin = Float.NaN;
    public float topMargin = Float.NaN;
    public float endMargin = Float.NaN;
    public float bottomMargin = Float.NaN;
    public int layoutId;
    /** The constraints of the layout that layoutId names; null when it names no layout. */
    public ConstraintApplier constraints;

    public ConstraintAttributes(Context context, XmlResourceParser xmlResourceParser) {
        // -1 stays as layoutId when index 0 is absent, and it is also the fallback that
        // getResourceId returns.
        this.layoutId = -1;
        TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), AttributeIds.smallListAttrIds);
        int indexCount = typedArray.getIndexCount();
        int i = 0;
        do {
            if (i >= indexCount) {
                // The TypedArray is recycled only on this exit path, after every present index has
                // been read.
                typedArray.recycle();
                return;
            }
            int index = typedArray.getIndex(i);
            // The indices are positions in AttributeIds.smallListAttrIds, so reordering that array
            // changes which field each value lands in.
            if (index == 0) {
                int resourceId;
                this.layoutId = resourceId = typedArray.getResourceId(index, this.layoutId);
                String typeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                // Only a reference that names a layout resource is inflated and its constraints
                // kept; other resource types just set layoutId.
                if ("layout".equals(typeName)) {
                    this.constraints = new ConstraintApplier();
                    // The inflated root is cast to ConstraintLayout, so a referenced layout with
                    // any other root view throws ClassCastException here.
                    this.constraints.copyFrom((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, null));
                }
            } else if (index == 1) {
                this.bottomMargin = typedArray.getDimension(index, this.bottomMargin);
            } else if (index == 2) {
                this.topMargin = typedArray.getDimension(index, this.topMargin);
            } else if (index == 3) {
                this.endMargin = typedArray.getDimension(index, this.endMargin);
            } else if (index == 4) {
                this.startMargin = typedArray.getDimension(index, this.startMargin);
            }
            ++i;
        } while (true);
    }
}

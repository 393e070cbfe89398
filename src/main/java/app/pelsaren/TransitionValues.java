/*
 * Holds a view together with a map of captured values and a list of children. Equality uses view
 * identity plus map equality, and the children take no part in equals, hashCode or toString.
 */
package app.pelsaren;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final ArrayList children = new ArrayList();
    public final HashMap values = new HashMap();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null or foreign object is never equal.
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        return this.view == transitionValues.view && this.values.equals(transitionValues.values);
    }

    @Override
    public final int hashCode() {
        // The hash uses the view's own hashCode while equals compares by reference, so distinct
        // views that hash alike only cost collisions.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = IdGenerator.builderOf("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ");
        builder.append(this.view);
        builder.append("\n");
        String result = HashUtils.concat(builder.toString(), "    values:");
        HashMap hashMap = this.values;
        // Each map key is appended with its value on a line indented by four spaces.
        for (String key : (Set<String>) hashMap.keySet()) {
            result = result + "    " + key + ": " + hashMap.get(key) + "\n";
        }
        return result;
    }
}

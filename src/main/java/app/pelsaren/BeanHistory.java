/*
 * Holds an enabled flag with a list of entries. Equality checks the flag first and then compares
 * the lists through Checks.areEqual. The hash adds the entries hash to 31 times the flag hash.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

public final class BeanHistory {
    public final boolean enabled;
    public final List entries;

    /**
     * The list is stored as given, so later changes to it show up in equals, hashCode and
     * toString.
     */
    public BeanHistory(ArrayList entries, boolean enabled) {
        this.enabled = enabled;
        this.entries = entries;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BeanHistory)) {
            return false;
        }
        BeanHistory beanHistory = (BeanHistory) obj;
        if (this.enabled != beanHistory.enabled) {
            return false;
        }
        return Checks.areEqual(this.entries, beanHistory.entries);
    }

    public int hashCode() {
        return this.entries.hashCode() + (Boolean.hashCode(this.enabled) * 31);
    }

    public String toString() {
        return "BeanHistory(enabled=" + this.enabled + ", entries=" + this.entries + ")";
    }
}

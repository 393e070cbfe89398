/*
 * Pairs a Resources with a Theme as a value key. Equality needs the exact same class, equal
 * resources and themes that ResourceUtils finds equal. resources must be non-null, since equals
 * dereferences it.
 */
package app.pelsaren;

import android.content.res.Resources;

public final class ThemedResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemedResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThemedResourcesKey that = (ThemedResourcesKey) o;

        return resources.equals(that.resources) &&
                ResourceUtils.areEqual(theme, that.theme);
    }

    @Override
    public int hashCode() {
        return ResourceUtils.hash(resources, theme);
    }
}

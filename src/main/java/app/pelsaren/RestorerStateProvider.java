/*
 * Supplies a saved-state Bundle in one of two modes chosen by the constructor. With a
 * SavedStateRegistry it registers itself under "androidx.savedstate.Restarter" and saves its
 * LinkedHashSet owner as a "classes_to_restore" string list; with an activity it saves an empty
 * Bundle and registers nothing.
 */
package app.pelsaren;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class RestorerStateProvider implements BundleSupplier {
    public final int kind;
    public final Object owner;

    public RestorerStateProvider(SavedStateRegistry registry) {
        this.kind = 1;
        d10.o(registry, "registry");
        this.owner = new LinkedHashSet();
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                Bundle bundle = new Bundle();
                ((AppCompatActivity) this.owner).getDelegate().getClass();
                return bundle;
            default:
                Bundle bundle2 = new Bundle();
                // Copying into a new ArrayList fixes the saved list at this moment, in the set's
                // insertion order and without duplicates.
                bundle2.putStringArrayList("classes_to_restore", new ArrayList(((Set) this.owner)));
                return bundle2;
        }
    }

    public RestorerStateProvider(AppCompatActivity appCompatActivity) {
        this.kind = 0;
        this.owner = appCompatActivity;
    }
}

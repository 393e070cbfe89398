package app.pelsaren;

import android.os.Bundle;

/**
 * Something that can write the state of all its fragments into one bundle.
 */
public interface FragmentStateHost {
    Bundle saveAllState();
}

package app.pelsaren;

import com.google.android.material.chip.Chip;

/**
 * The checked state of a chip group: check and uncheck report whether the state changed, and
 * selectionRequired keeps the last checked chip from being unchecked.
 */
public abstract class ChipGroupController {
    public boolean selectionRequired;

    public abstract boolean check(Chip chip);

    public abstract boolean uncheck(Chip chip, boolean selectionRequired);

    public abstract void notifyCheckedStateChanged();
}

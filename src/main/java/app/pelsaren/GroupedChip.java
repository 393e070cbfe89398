package app.pelsaren;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * A Chip that keeps its group's check hook (j) and its own check listener (i) in view, as
 * CheckChangeListener kind 0 reads them: the group is updated first, then the chip's listener runs.
 */
public class GroupedChip extends Chip {
    public ChipTagRef j;
    public CompoundButton.OnCheckedChangeListener i;

    public GroupedChip(Context context) {
        super(context);
    }
}

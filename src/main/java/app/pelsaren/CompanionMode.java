package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The game-companion ("L3") mode the user picks in the home page's modes popup and on the overlay's
 * seek bar. value is what the observe request sends as l3_game_mode. The modes are offered only when
 * the server's capabilities enable l3_game_modes (enabled).
 */
public enum CompanionMode {
    AUTO("auto", R.string.game_mode_auto, R.string.game_mode_auto_desc),
    ACTIVE("active", R.string.game_mode_active, R.string.game_mode_active_desc),
    ON_DEMAND("on_demand", R.string.game_mode_on_demand, R.string.game_mode_on_demand_desc);

    public static final CompanionModes Companion = new CompanionModes();
    public static final CompanionModes settings = Companion;
    /** The modes in declaration order (the seek bar's positions). */
    public static final EnumEntries modes = EnumEntriesKt.enumEntries(values());
    /** Whether the server enables the modes (capabilities l3_game_modes.enabled). */
    public static volatile boolean enabled;

    public final String value;
    public final int label;
    public final int labelRes;
    public final int description;

    CompanionMode(String value, int label, int description) {
        this.value = value;
        this.label = label;
        this.labelRes = label;
        this.description = description;
    }

    /** The mode stored for this device (AUTO when none is stored). */
    public static CompanionMode current(Context context) {
        return CompanionModes.getSelected(context);
    }

    /** The mode with this value, or null. */
    public static CompanionMode fromValue(String value) {
        for (CompanionMode mode : values()) {
            if (mode.value.equals(value)) {
                return mode;
            }
        }
        return null;
    }
}

package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

/** The slot names a state may be installed under: the state itself, then its name without a numeric suffix (talk2 -> talk). */
public final class StateKeys {
    private StateKeys() {
    }

    public static List<String> of(String state) {
        List<String> keys = new ArrayList<>();
        keys.add(state);
        String base = state.replaceAll("\\d+$", "");
        if (!base.isEmpty() && !base.equals(state)) keys.add(base);
        return keys;
    }
}

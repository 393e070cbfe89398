package app.pelsaren;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Playback states of the native chatter controller. id is the number the native side reports in
 * the first slot of its state array (see ItemParser).
 */
public enum ProfileTemplate {
    PAUSED(0),
    REQUESTING(1),
    PLAYING(2),
    STOPPING(3),
    LISTENING_GAP(4),
    RESTING(5);

    public static final List<ProfileTemplate> templates = Collections.unmodifiableList(Arrays.asList(values()));

    public final int id;

    ProfileTemplate(int id) {
        this.id = id;
    }
}

package app.pelsaren;

import android.content.Context;

/**
 * The voice services shared by the overlay and its capture: register notes the application
 * context of the running overlay service; obtain hands out the one speaker gate of the process,
 * built on the first call.
 */
public final class ServiceRegistry {
    public static final ServiceRegistry shared = new ServiceRegistry();

    /** Application context of the last registered service, or null before any registration. */
    public static volatile Context appContext;

    private ServiceRegistry() {
    }

    public static void register(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public SpeakerGate obtain(Context context) {
        SpeakerGate gate = SpeakerGate.INSTANCE;
        if (gate != null) {
            return gate;
        }
        synchronized (SpeakerGate.class) {
            if (SpeakerGate.INSTANCE == null) {
                Context registered = appContext;
                SpeakerGate.INSTANCE = new SpeakerGate(registered != null ? registered : context.getApplicationContext());
            }
            return SpeakerGate.INSTANCE;
        }
    }
}

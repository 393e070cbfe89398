/*
 * Loads a speaker-channel ONNX model and its metadata from app assets into process-wide static
 * state. init stores the application context, reads metadata, then opens the session; ensureLoaded
 * retries the session later if it is still missing. Load failures that raise exceptions are logged
 * and leave defaults or a null session instead of reaching the caller.
 */
package app.pelsaren;

import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtSession;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class SpeakerChannelClassifier {
    public static final SpeakerChannelClassifier INSTANCE = new SpeakerChannelClassifier();
    public static Context appContext;
    public static OrtEnvironment environment;
    public static OrtSession session;

    public static String inputName = "mel";

    public static int replayIndex = 1;

    /**
     * Locks the class object, the same monitor the static synchronized ensureLoaded uses, so the
     * two never load at the same time.
     */
    public final void init(Context context) {
        synchronized (SpeakerChannelClassifier.class) {
            KotlinSupport.checkParameterNotNull(context, "context");
            // The application context is kept rather than the caller's, so a short-lived context
            // is not held in a static field.
            Context applicationContext = context.getApplicationContext();
            KotlinSupport.checkExpressionNotNull(applicationContext, "getApplicationContext(...)");
            appContext = applicationContext;
            // Metadata is read first, so inputName and replayIndex are set before the session
            // opens.
            SpeakerChannelClassifier.loadMeta();
            SpeakerChannelClassifier.loadSession();
        }
    }

    public static synchronized void ensureLoaded(String sessionId) {
        // Before init there is no context to read assets from, so nothing is attempted.
        if (appContext == null) {
            return;
        }
        if (session != null) {
            return;
        }
        SpeakerChannelClassifier.loadSession();
    }

    public static void loadSession() {
        // An open session is kept; this method takes no lock itself and relies on its callers
        // holding the class lock.
        if (session != null) {
            return;
        }
        InputStream stream;
        try {
            Context context = appContext;
            // With no context this branch throws, and an Exception is caught below and logged like
            // a missing asset.
            if (context == null) {
                KotlinSupport.throwUninitialized("appContext");
                throw null;
            }
            stream = context.getAssets().open("models/audio/speaker_channel.onnx");
        } catch (Exception e) {
            PelsaRenCore.logWarning("SpeakerChannelClf", "open session failed");
            session = null;
            return;
        }
        try {
            byte[] modelBytes;
            try {
                KotlinSupport.checkNotNull(stream);
                modelBytes = KotlinSupport.readBytes(stream);
            } catch (Throwable t) {
                // Closes the stream while keeping the original failure, then rethrows it to the
                // outer catch.
                Closeables.closeFinally(stream, t);
                throw t;
            }
            Closeables.closeFinally(stream, null);
            // A model under 10000 bytes is rejected without touching session, so it stays null and
            // a later ensureLoaded tries again.
            if (modelBytes.length < 10000) {
                PelsaRenCore.logWarning("SpeakerChannelClf", "model too small bytes=" + modelBytes.length);
                return;
            }
            OrtEnvironment ortEnvironment = OrtEnvironment.getEnvironment();
            environment = ortEnvironment;
            KotlinSupport.checkNotNull(ortEnvironment);
            // Default session options are used; the environment is also kept in a static field.
            session = ortEnvironment.createSession(modelBytes, new OrtSession.SessionOptions());
        } catch (Exception e) {
            PelsaRenCore.logWarning("SpeakerChannelClf", "open session failed");
            session = null;
        }
    }

    public static void loadMeta() {
        InputStream stream;
        try {
            Context context = appContext;
            if (context == null) {
                KotlinSupport.throwUninitialized("appContext");
                throw null;
            }
            stream = context.getAssets().open("models/audio/model_meta.json");
        } catch (Exception e) {
            // On an open failure the current inputName and replayIndex are kept.
            PelsaRenCore.logWarning("SpeakerChannelClf", "meta load failed, using defaults");
            return;
        }
        try {
            try {
                KotlinSupport.checkNotNull(stream);
                InputStreamReader reader = new InputStreamReader(stream, TextCharsets.DEFAULT);
                String metaText = KotlinSupport.readText(new BufferedReader(reader, 8192));
                JSONObject jSONObject = new JSONObject(metaText);
                // Missing keys fall back to the same defaults as the fields, so a partial file
                // changes only the keys it has.
                String optInputName = jSONObject.optString("input_name", "mel");
                KotlinSupport.checkExpressionNotNull(optInputName, "optString(...)");
                inputName = optInputName;
                replayIndex = jSONObject.optInt("replay_index", 1);
                // Thresholds are read but not kept
                jSONObject.optDouble("shadow_log_threshold", 0.5d);
                jSONObject.optDouble("early_hard_threshold", 0.98d);
                jSONObject.optDouble("final_hard_threshold", 0.95d);
            } catch (Throwable t) {
                Closeables.closeFinally(stream, t);
                throw t;
            }
            Closeables.closeFinally(stream, null);
        } catch (Exception e) {
            PelsaRenCore.logWarning("SpeakerChannelClf", "meta load failed, using defaults");
        }
    }
}

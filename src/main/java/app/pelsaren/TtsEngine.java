package app.pelsaren;

/**
 * A speech synthesis engine: speaks text with the given options, reporting to the callback under
 * the utterance id, and stops whatever it is speaking.
 */
public interface TtsEngine extends Marker21 {
    void speak(String text, TtsOptions options, EventReporter callback, String utteranceId, String instructions);

    void stop();
}

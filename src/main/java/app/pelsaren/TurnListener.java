package app.pelsaren;

import org.json.JSONObject;

/**
 * Receives the events of one voice turn on VoiceSessionClient's socket: recognition result,
 * streamed tokens, the turn accepted/done with the vitality balance, speech start/audio/end and
 * errors.
 */
public interface TurnListener {
    void onTurnAccepted(String turnId, AccountSnapshot balance);

    void onAsrResult(long latencyMs, String turnId, String text);

    void onToken(String turnId, String token);

    void onTurnDone(String turnId, String sanitized, AccountSnapshot balance, int bonusGranted);

    void onTurnError(String turnId, String message, JSONObject payload);

    void onTtsStart(int sampleRate, String turnId, String utteranceId, String text);

    void onTtsAudio(String turnId, String utteranceId, byte[] pcm);

    void onTtsEnd(String turnId, String utteranceId, String text);

    void onTtsTurnEnd(String turnId);

    void onTtsError(String turnId, String utteranceId, String message);
}

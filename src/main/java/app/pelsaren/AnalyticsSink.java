/*
 * Contract for recording analytics events, with one method for each payload shape: a plain
 * message, a start timestamp with a stage and id, a key-value pair, string triples, an int with
 * three strings, account snapshots, byte blobs and JSON objects.
 */
package app.pelsaren;

import org.json.JSONObject;

public interface AnalyticsSink {
    void recordEvent(String message);

    void recordTimed(long startTimestamp, String stageName, String id);

    void recordPair(String key, String value);

    void recordTriple(String source, String stageName, String id);

    void recordTextTriple(String eventName, String event, String reason);

    void recordInt(int a, String b, String c, String d);
    void recordAccount(String str, AccountSnapshot balanceInfo);

    void recordBlob(String eventName, String event, byte[] payload);

    void recordJson(String eventName, String event, JSONObject jsonObject);

    void recordBalance(String eventName, String event, AccountSnapshot balanceInfo, int promoId);

}

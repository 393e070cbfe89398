/*
 * Persists one voiceprint set as JSON at speaker_profile/profile.json under the app's files
 * directory and keeps the last loaded or saved set in cachedProfile. Loads share fileLock's read
 * lock and saves take its write lock, so on one store a save never overlaps a load. loadProfile
 * answers from the cache when it holds a set and parses the file only otherwise, while saveProfile
 * writes the file and then replaces the cache. toJson and parseProfile define the format in both
 * directions.
 */
package app.pelsaren;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpeakerProfileStore {
    /**
     * volatile because loadProfile writes it while holding only the shared read lock, so other
     * threads must see the stored set.
     */
    public volatile VoiceprintSet cachedProfile;
    public final File profileFile;
    public final ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();

    public SpeakerProfileStore(Context context) {
        // Uses the application context, so the path does not depend on which Context created the
        // store.
        this.profileFile = new File(context.getApplicationContext().getFilesDir(), "speaker_profile/profile.json");
    }

    public static JSONObject toJson(VoiceprintSet voiceprintSet) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (StoredEmbedding storedEmbedding : (List<StoredEmbedding>) voiceprintSet.embeddings) {
            JSONObject put = new JSONObject().put("id", storedEmbedding.id);
            float[] vector = storedEmbedding.vector;
            // Four bytes per float in little-endian order; e.g. a 3-float vector becomes 12 bytes
            // and a 16-character Base64 string.
            ByteBuffer order = ByteBuffer.allocate(vector.length * 4).order(ByteOrder.LITTLE_ENDIAN);
            for (float f : vector) {
                order.putFloat(f);
            }
            String encodeToString = Base64.getEncoder().encodeToString(order.array());
            d10.n(encodeToString, "encodeToString(...)");
            jsonArray.put(put.put("vector_b64", encodeToString).put("created_at", storedEmbedding.createdAtMs));
        }
        // JSONObject.put throws JSONException for a NaN or infinite number, e.g. a NaN threshold,
        // before anything is written.
        JSONObject put2 = new JSONObject().put("version", voiceprintSet.version).put("sample_rate", voiceprintSet.sampleRate).put("model_id", voiceprintSet.modelId).put("threshold", voiceprintSet.threshold).put("embeddings", jsonArray);
        d10.n(put2, "put(...)");
        return put2;
    }

    public final VoiceprintSet loadProfile() {
        ReentrantReadWriteLock.ReadLock readLock = this.fileLock.readLock();
        readLock.lock();
        try {
            // A cache hit returns without reading the file, so changes made to the file by other
            // means stay unseen while the cache is set.
            VoiceprintSet voiceprintSet = this.cachedProfile;
            if (voiceprintSet != null) {
                return voiceprintSet;
            }
            File file = this.profileFile;
            // A missing file is not an error: null is returned and the cache stays empty.
            if (!file.exists()) {
                this.cachedProfile = null;
                return null;
            }
            Object result;
            try {
                // Any Throwable from s21.O0 or parsing, including a JSONException for a missing
                // id, is captured by s21.B rather than thrown.
                result = parseProfile(new JSONObject(s21.O0(file)));
            } catch (Throwable e) {
                result = s21.B(e);
            }
            // Only a successful parse fills the cache; a failure clears it, and the method returns
            // null instead of throwing.
            if (!(result instanceof Failure2)) {
                this.cachedProfile = (VoiceprintSet) result;
            }
            if (Result2.exceptionOf(result) != null) {
                this.cachedProfile = null;
            }
            if (result instanceof Failure2) {
                result = null;
            }
            return (VoiceprintSet) result;
        } finally {
            readLock.unlock();
        }
    }

    public final void saveProfile(VoiceprintSet voiceprintSet) {
        try {
            ReentrantReadWriteLock lock = this.fileLock;
            ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
            int writeHoldCount = lock.getWriteHoldCount();
            // Read locks held by this thread are released so the write lock can be taken.
            int readHoldCount = writeHoldCount == 0 ? lock.getReadHoldCount() : 0;
            for (int index = 0; index < readHoldCount; index++) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
            writeLock.lock();
            try {
                File parentFile = this.profileFile.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                File file = this.profileFile;
                // Serialized with an indent of 2; a JSONException from toJson leaves the file and
                // cache unchanged, though the directory may already exist.
                String json = toJson(voiceprintSet).toString(2);
                d10.n(json, "toString(...)");
                s21.u1(file, json);
                // The cache is updated only after the write returns, so a failed write keeps the
                // previous cached set.
                this.cachedProfile = voiceprintSet;
            } finally {
                // Read locks are retaken before the write lock is released, a downgrade
                // ReentrantReadWriteLock allows, so no other writer can get in between.
                for (int index = 0; index < readHoldCount; index++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable without wrapping, checked ones such as JSONException
            // included.
            throw sneakyThrow(thrown);
        }
    }

    public static VoiceprintSet parseProfile(JSONObject json) throws JSONException {
        JSONArray optJSONArray = json.optJSONArray("embeddings");
        // A missing embeddings array gives an empty list; version, sample_rate, model_id and
        // threshold also fall back to fixed defaults when absent.
        if (optJSONArray == null) {
            optJSONArray = new JSONArray();
        }
        ChatMessageList chatMessageList = new ChatMessageList();
        int length = optJSONArray.length();
        for (int index = 0; index < length; index++) {
            JSONObject entry = optJSONArray.getJSONObject(index);
            // vector_b64 and id are required: getString throws JSONException when either is
            // missing, failing the whole parse, while a missing created_at reads as 0.
            String string = entry.getString("vector_b64");
            d10.n(string, "getString(...)");
            // Invalid Base64 makes the decoder throw IllegalArgumentException, which also fails
            // the parse.
            byte[] decode = Base64.getDecoder().decode(string);
            ByteBuffer order = ByteBuffer.wrap(decode).order(ByteOrder.LITTLE_ENDIAN);
            // Trailing bytes that do not fill a float are dropped, e.g. 10 bytes decode to 2
            // floats.
            int floatCount = decode.length / 4;
            float[] vector = new float[floatCount];
            for (int position = 0; position < floatCount; position++) {
                vector[position] = order.getFloat();
            }
            String id = entry.getString("id");
            d10.n(id, "getString(...)");
            chatMessageList.add(new StoredEmbedding(id, vector, entry.optLong("created_at")));
        }
        ChatMessageList embeddings = s21.i(chatMessageList);
        int optInt = json.optInt("version", 1);
        int optInt2 = json.optInt("sample_rate", 16000);
        String optString = json.optString("model_id", "3dspeaker_speech_eres2net_base_sv_zh-cn_3dspeaker_16k.onnx");
        d10.n(optString, "optString(...)");
        // threshold is read as a double and narrowed to float.
        return new VoiceprintSet(optInt, optInt2, optString, (float) json.optDouble("threshold", 0.34000000357627869d), embeddings);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

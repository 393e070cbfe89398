package app.pelsaren;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Starts the audio worker threads of the players, and writes PCM chunks to a track.
 */
public final class PlaybackUtils {
    private PlaybackUtils() {
    }

    public static NamedThread startThread(String name, Function0<?> block) {
        NamedThread thread = new NamedThread(name, block::invoke);
        thread.start();
        return thread;
    }

    /**
     * Writes at most limit bytes of chunk through write(bytes, offset, size) while keepGoing holds;
     * stops when a write takes nothing (track full). Returns the bytes written; a negative count
     * from write (a track error) throws IllegalStateException.
     */
    public static int writeChunk(byte[] chunk, int limit, Function0<Boolean> keepGoing, Function3<byte[], Integer, Integer, Integer> write) {
        int end = Math.min(chunk.length, Math.max(limit, 0));
        int offset = 0;
        while (offset < end && keepGoing.invoke()) {
            int count = write.invoke(chunk, offset, end - offset);
            if (count < 0) {
                throw new IllegalStateException("AudioTrack write failed: " + count);
            }
            if (count == 0) {
                break;
            }
            offset += count;
        }
        return offset;
    }
}

/*
 * Checks small shared helpers under Robolectric. These are the playback task queue and a direct
 * executor, the Glide thread factory's naming and priority, and lowercase hex formatting of digest
 * bytes. Also covered are the TTS disk cache with its hit threshold and reloaded index, a
 * long-keyed map, and iterators that keep order and detect changes. The last test covers drop and
 * take on lazy sequences. Each test builds its objects and asserts outcomes, waiting on latches
 * where background threads are involved.
 */
package app.pelsaren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
    // Job: the executors: the playback task queue runs one task at a time at background priority; the start's direct executor runs inline.
    @Test
    public void executorsQueueAndPost() throws Exception {
        // The latch keeps the first task blocked so the second can be seen waiting behind it.
        CountDownLatch release = new CountDownLatch(1);
        // Integer.MIN_VALUE marks "not yet recorded", distinct from any real thread priority.
        AtomicInteger priority = new AtomicInteger(Integer.MIN_VALUE);
        TaskQueue.submit("first", () -> {
            // Process.getThreadPriority returns the Linux nice value; THREAD_PRIORITY_BACKGROUND
            // is 10, which is what the check below expects.
            priority.set(Process.getThreadPriority(Process.myTid()));
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }, true);
        CountDownLatch second = new CountDownLatch(1);
        TaskQueue.submit("second", second::countDown, false);
        // Waits up to 2 s (100 × 20 ms) for the first task to begin.
        for (int i = 0; i < 100 && !TaskQueue.isBusy(); i++) Thread.sleep(20);
        assertTrue(TaskQueue.isBusy() && TaskQueue.hasPending());
        // The second task must not run within 200 ms while the first is blocked, showing one task
        // at a time.
        assertFalse(second.await(200, TimeUnit.MILLISECONDS));
        release.countDown();
        assertTrue(second.await(5, TimeUnit.SECONDS));
        assertEquals(10, priority.get());
        List<String> ran = new ArrayList<>();
        // The task runs on the calling thread, so the recorded name equals the test thread's name.
        new DirectExecutor(5).execute(() -> ran.add(Thread.currentThread().getName()));
        assertEquals(List.of(Thread.currentThread().getName()), ran);
    }

    // Job: the executor thread factory names each thread and runs it at its priority.
    @Test
    public void threadFactoryNamesThreadsAndSetsPriority() throws Exception {
        // Thread names follow "glide-source-thread-N", with N counting from 0 per factory: 0 for
        // the first thread, 1 for the next.
        NamedThreadFactory3 factory = new NamedThreadFactory3(new PriorityThreadFactory(), "source", false);
        AtomicInteger priority = new AtomicInteger(Integer.MIN_VALUE);
        Thread first = factory.newThread(() -> priority.set(Process.getThreadPriority(Process.myTid())));
        Thread second = factory.newThread(() -> { });
        assertEquals("glide-source-thread-0", first.getName());
        assertEquals("glide-source-thread-1", second.getName());
        assertTrue(first instanceof PriorityThread);
        first.start();
        first.join(5000);
        // The priority is read from inside the started thread, so it reflects what the
        // PriorityThread applies when it runs.
        assertEquals(PriorityThreadFactory.DEFAULT_PRIORITY, priority.get());
    }

    // Job: the digests: SHA-256 bytes become lowercase hex, as the offline core and help parser compare them.
    @Test
    public void digestsFormatAsLowercaseHex() throws Exception {
        // The well-known SHA-256 digest of "abc": 32 bytes giving 64 hex characters.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("abc".getBytes(StandardCharsets.UTF_8));
        String expected = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        // Both formatters write each byte as two lowercase hex digits with no separator.
        assertEquals(expected, ByteArrays.joinToString(digest, HexByteFormatter.INSTANCE));
        assertEquals(expected, ArrayUtils.joinToString(digest, ByteHexFormatter.HEX_FORMATTER));
        // UNSIGNED treats −1 as the byte 0xFF, giving "ff".
        assertEquals("ff", HexByteFormatter.UNSIGNED.invoke(-1).toString());
        // SIGNED keeps only the low 8 bits: 256 is 0x100, giving "00".
        assertEquals("00", HexByteFormatter.SIGNED.invoke(256).toString());
    }

    // Job: the caches: the TTS disk cache keeps audio only after its hit threshold and reloads its index.
    @Test
    public void ttsDiskCacheStoresAfterHitsAndReloads() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "tts_cache");
        TtsDiskCache cache = new TtsDiskCache(dir);
        TtsOptions options = new TtsOptions(1, 1.0f, 1.0f, 24000, "mp3", "xiaonuan");
        byte[] audio = {1, 2, 3, 4};
        // Trace for AFTER_TWO_HITS: acquire 1 gives no file, and the store after it keeps nothing.
        // Acquire 2 still gives none, the second store writes the audio, and acquire 3 returns the
        // 4-byte file with hits 3.
        assertNull(cache.acquire("你好", options, CacheMode.AFTER_TWO_HITS).file);
        cache.store("你好", options, audio, CacheMode.AFTER_TWO_HITS);
        assertNull(cache.acquire("你好", options, CacheMode.AFTER_TWO_HITS).file);
        cache.store("你好", options, audio, CacheMode.AFTER_TWO_HITS);
        AccessResult hit = cache.acquire("你好", options, CacheMode.AFTER_TWO_HITS);
        assertEquals(3, hit.hits);
        assertNotNull(hit.file);
        assertEquals(4, hit.file.length());
        // IMMEDIATE stores without waiting for hits.
        cache.store("other", options, audio, CacheMode.IMMEDIATE);
        // A fresh instance over the same directory reloads the index, so the hit count continues
        // from 3 to 4.
        assertEquals(4, new TtsDiskCache(dir).acquire("你好", options, CacheMode.IMMEDIATE).hits);

        LongObjectMap map = new LongObjectMap();
        // Inserts keys 120, 117, …, 3 in descending order. 21 = 7 × 3 maps to "v7", while 22 is no
        // multiple of 3, so the default −1L comes back.
        for (long k = 40; k > 0; k--) map.put(k * 3, "v" + k);
        assertEquals("v7", map.getOrDefault(21L, null));
        assertEquals(-1L, map.getOrDefault(22L, -1L));
    }

    // Job: the iterators: map entries in insertion order with safe removal, lines of a reader, a ring buffer in order.
    @Test
    public void iteratorsKeepOrderAndGuardChanges() {
        // Inserted as b, a, c; iteration must return this insertion order, not sorted order.
        LinkedMap map = new LinkedMap();
        map.put("b", 1);
        map.put("a", 2);
        map.put("c", 3);
        List<Object> keys = new ArrayList<>();
        Iterator<?> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) it.next();
            keys.add(e.getKey());
            // Removing through the iterator mid-walk is allowed and does not stop iteration, since
            // "c" is still visited.
            if (e.getKey().equals("a")) it.remove();
        }
        assertEquals(List.of("b", "a", "c"), keys);
        assertEquals(2, map.size());
        assertFalse(map.containsKey("a"));
        // The iterator is taken before the put, so its next() must detect the change and throw.
        Iterator<?> stale = map.entrySet().iterator();
        map.put("d", 4);
        try {
            stale.next();
            throw new AssertionError("no ConcurrentModificationException");
        } catch (ConcurrentModificationException expected) {
        }

        List<Object> lines = new ArrayList<>();
        // The empty line between "two" and "three" is kept, and the last line is returned without
        // a trailing newline.
        for (Iterator<?> li = new IterableSource(new BufferedReader(new StringReader("one\ntwo\n\nthree"))).iterator(); li.hasNext(); ) lines.add(li.next());
        assertEquals(List.of("one", "two", "", "three"), lines);

        RingBuffer ring = new RingBuffer(3);
        for (int i = 1; i <= 5; i++) {
            // With capacity 3, dropping the oldest before each append when full keeps the last
            // three: after 1…5 it holds 3, 4, 5 in order.
            if (ring.isFull()) ring.removeFirst(1);
            ring.append(i);
        }
        List<Object> window = new ArrayList<>();
        ring.iterator().forEachRemaining(window::add);
        assertArrayEquals(new Object[]{3, 4, 5}, window.toArray());
    }

    // Job: the sequences: drop and take keep Kotlin's counts, so dropping none keeps every element.
    @Test
    public void sequencesDropAndTakeCounts() {
        ItemSource letters = new IterableSource(1, List.of("a", "b", "c"));
        CompositeSequence upper = new CompositeSequence(letters, (ir0) s -> ((String) s).toUpperCase(), 1);
        // Drop 0 keeps all three mapped elements and drop 2 leaves only "C"; take 0 gives an empty
        // list and take 2 the first two.
        assertEquals(List.of("A", "B", "C"), new ArrayList<>(SequenceOps.toList(SequenceOps.dropSequence(upper, 0))));
        assertEquals(List.of("C"), new ArrayList<>(SequenceOps.toList(SequenceOps.dropSequence(upper, 2))));
        assertEquals(List.of(), new ArrayList<>(SequenceOps.toList(SequenceOps.takeSequence(letters, 0))));
        assertEquals(List.of("a", "b"), new ArrayList<>(SequenceOps.toList(SequenceOps.takeSequence(letters, 2))));
    }
}

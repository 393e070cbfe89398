/*
 * Exercises the app's voice path under Robolectric against the server that TestBackend starts: the
 * call screen's controls, speaker enrollment and the speaker gate, companion turns from uploaded
 * speech to the played answer, voice activity detection, streaming synthesis and PCM playback, the
 * native voice core's fallbacks and the capture source choice. Shared helpers handle timing and
 * audio. waitFor polls a condition while advancing the main looper. tone writes a synthetic 16 kHz
 * voice into a byte buffer, and feedTone installs that tone as the shadow microphone, adding each
 * byte it hands out to the shared fed counter. Because fed is never reset, tests take a snapshot
 * of it and wait on the difference, and feedTone has to run before a capture starts reading.
 */
package com.lorlenix.pelsaren.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import app.pelsaren.AsrSessionRef;
import app.pelsaren.CallState;
import app.pelsaren.CompanionVolume;
import app.pelsaren.SpeakerGate;
import app.pelsaren.SpeakerGateAdapter;
import app.pelsaren.SpeakerModelManager;
import app.pelsaren.ModelState;
import app.pelsaren.EngineHolder;
import app.pelsaren.EventReporter;
import app.pelsaren.OverlayController;
import app.pelsaren.PcmStreamPlayer;
import app.pelsaren.SileroVadBackend;
import app.pelsaren.SourceBias;
import app.pelsaren.SileroVadManager;
import app.pelsaren.StreamingTtsClient;
import app.pelsaren.TtsDiskCache;
import app.pelsaren.PlaybackWarmupTask;
import app.pelsaren.TtsOptions;
import app.pelsaren.VoiceSessionClient;
import app.pelsaren.VoiceTurnEvent;
import app.pelsaren.VoiceTurnResult;
import com.lorlenix.pelsaren.voicecore.NativePlaybackBufferPolicy;
import com.lorlenix.pelsaren.voicecore.NativeVoiceListenSession;
import com.lorlenix.pelsaren.voicecore.NativeVoiceTurnController;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {
    /**
     * The server is started once for the whole class, before any test builds a service or client
     * that talks to it.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    /**
     * Polls done up to 100 times. Each round advances the main looper by 100 ms of shadow time and
     * sleeps 50 ms of real time so background threads can progress, giving at most 10 s of looper
     * time. The result is the condition's final value, so a caller that ignores it uses the wait
     * only as a bounded pause.
     */
    static boolean waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /**
     * Writes len bytes of 16-bit little-endian mono PCM starting at sample index n, so a caller
     * can continue a waveform across buffers by passing the running sample count. At 16 kHz,
     * n=16000 is t=1 s. The three partials peak at most at 6000+3000+1500=10500, inside the short
     * range, so the cast never wraps. len is expected to be even, since each step writes two
     * bytes, low then high.
     */
    static void tone(byte[] data, int off, int len, long n) {
        for (int i = 0; i < len; i += 2, n++) {
            double t = n / 16000.0;
            short s = (short) (6000 * Math.sin(2 * Math.PI * 200 * t) + 3000 * Math.sin(2 * Math.PI * 400 * t) + 1500 * Math.sin(2 * Math.PI * 800 * t));
            data[off + i] = (byte) s;
            data[off + i + 1] = (byte) (s >> 8);
        }
    }

    /** A voice-like 16 kHz tone (200 Hz plus harmonics), paced near real time. */
    static final AtomicLong fed = new AtomicLong();
    /**
     * Replaces the shadow microphone for every AudioRecord read after this call. n keeps the
     * sample position per installed source, so consecutive reads continue one waveform.
     */
    static void feedTone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long n;
            @Override
            public int readInByteArray(byte[] data, int off, int size, boolean blocking) {
                // Each read returns at most 640 bytes, rounded down to an even count so no sample
                // is split. That is 320 samples, or 20 ms of audio at 16 kHz, followed by a 5 ms
                // sleep.
                int len = Math.min(size, 640) & ~1;
                tone(data, off, len, n);
                n += len / 2;
                // fed counts across all installed sources and tests, so waits compare it to a
                // snapshot.
                fed.addAndGet(len);
                // An interrupt is flagged again rather than swallowed, so the reading thread can
                // still see it.
                try { Thread.sleep(5); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return len;
            }
        });
    }

    // voice call screen: the mic button mutes and unmutes the overlay's mic (its label follows the overlay); speaker and end controls
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void voiceCallScreenControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        // The overlay service is only created, not started. Commands are delivered to it by hand
        // below, so the test controls when each one runs.
        ServiceController<CompanionOverlayService> overlay = Robolectric.buildService(CompanionOverlayService.class).create();
        VoiceCallActivity activity = Robolectric.buildActivity(VoiceCallActivity.class, new Intent(app, VoiceCallActivity.class)).setup().get();
        // Two seconds of looper time let the call screen finish its startup work before its state
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        // the call status shows over the portrait card: its text is drawn in the window
        View window = activity.getWindow().getDecorView();
        // The window is drawn into a bitmap, which gives real pixels because of the native
        // graphics mode. The pixels under the call-state text are then collected: more than one
        // colour means something was painted there, not a flat background.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        int[] at = new int[2];
        activity.binding.tvCallState.getLocationInWindow(at);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int x = 0; x < activity.binding.tvCallState.getWidth(); x++) for (int y = 0; y < activity.binding.tvCallState.getHeight(); y++) colours.add(shot.getPixel(at[0] + x, at[1] + y));
        assertTrue(colours.size() > 1);
        assertFalse(activity.micMuted);
        activity.binding.btnCallMic.performClick();
        Intent toggle = shadowOf(app).getNextStartedService();
        while (toggle != null && !"com.lorlenix.pelsaren.overlay.TOGGLE_MICROPHONE".equals(toggle.getAction())) toggle = shadowOf(app).getNextStartedService();
        assertTrue(toggle != null);
        // Delivering that intent mutes the overlay, and the screen's own flag follows once the
        // looper runs.
        overlay.withIntent(toggle).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlay.get().micMuted);
        assertTrue(activity.micMuted);
        // A second toggle sent straight to the service unmutes it, and the mic button's
        // description returns to the mute label.
        overlay.withIntent(new Intent("com.lorlenix.pelsaren.overlay.TOGGLE_MICROPHONE")).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.micMuted);
        assertEquals(activity.getString(com.lorlenix.pelsaren.R.string.voice_call_mute), activity.binding.btnCallMic.getContentDescription());
        // The speaker button drops the companion volume to 0, and a second click restores the
        // level saved here.
        float level = CompanionVolume.getLevel(activity);
        activity.binding.btnCallSpeaker.performClick();
        assertEquals(0f, CompanionVolume.getLevel(activity), 0.001f);
        activity.binding.btnCallSpeaker.performClick();
        assertEquals(level, CompanionVolume.getLevel(activity), 0.001f);
        activity.binding.btnCallEnd.performClick();
        assertTrue(activity.isFinishing());
        overlay.destroy();
    }

    // speaker enrollment: the first 录音 downloads the speaker model from the back end (confirmed in its dialog), then three recorded samples make a voiceprint that the speaker gate accepts
    @Test
    public void speakerEnrollmentRecordsVoiceprint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        // The model manager and gate singletons are cleared so this test builds them afresh and
        // the first recording goes through the model download.
        SpeakerModelManager.INSTANCE = null;
        SpeakerGate.INSTANCE = null;
        feedTone();
        ServiceController<CompanionOverlayService> overlay = Robolectric.buildService(CompanionOverlayService.class).create();
        // The overlay is put in call mode with capture running, so the test can check that
        // enrollment takes the microphone from it and later gives it back.
        overlay.get().callMode = true;
        overlay.get().startVoiceCapture();
        ActivityController<SpeakerEnrollmentActivity> screen = Robolectric.buildActivity(SpeakerEnrollmentActivity.class, new Intent(app, SpeakerEnrollmentActivity.class)).setup();
        SpeakerEnrollmentActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The enrollment screen starts the overlay service with a command. Delivering it stops the
        // overlay's capture and hides the overlay while enrollment uses the microphone.
        overlay.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        assertFalse(overlay.get().captureController.capture.isRecording());
        assertFalse(OverlayController.overlayVisible);
        for (int sample = 0; sample < 3; sample++) {
            activity.binding.btnRecord.performClick();
            if (sample == 0) {
                // Only the first click shows the download dialog. button1 is the dialog's positive
                // button, so clicking it confirms the download before recording starts.
                ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
                assertTrue(waitFor(() -> activity.recording));
                assertEquals(ModelState.READY, activity.modelManager.getState());
            }
            long start = fed.get();
            // Each sample records until more than 48000 bytes have been fed: 24000 samples, or 1.5
            // s at 16 kHz. This wait's result is not asserted; the sample count check after the
            // loop is.
            waitFor(() -> fed.get() - start > 48000);
            activity.binding.btnRecord.performClick();
            int want = sample + 1;
            // want is copied out because the lambda needs an effectively final value.
            waitFor(() -> activity.enrolledSampleCount >= want);
        }
        assertEquals(3, activity.enrolledSampleCount);
        assertTrue(activity.speakerGate.hasVoiceProfile());
        // The gate is checked on 32000-byte buffers of 1 s each. The enrolled tone, started at
        // sample 7, is accepted (1). Seeded Gaussian noise, a tone with a 260 Hz fundamental and a
        // different harmonic mix, and a quarter second of silence are all refused (0).
        SpeakerGateAdapter gate = new SpeakerGateAdapter(new AsrSessionRef(app));
        byte[] same = new byte[32000];
        tone(same, 0, same.length, 7);
        byte[] other = new byte[32000];
        // A fixed seed keeps the noise identical on every run.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < other.length; i += 2) { short v = (short) (random.nextGaussian() * 4000); other[i] = (byte) v; other[i + 1] = (byte) (v >> 8); }
        assertEquals(1, gate.speakerAccept(same));
        assertEquals(0, gate.speakerAccept(other));
        byte[] otherVoice = new byte[32000];
        for (int i = 0; i < otherVoice.length; i += 2) {
            double t = i / 2 / 16000.0;
            short v = (short) (5000 * Math.sin(2 * Math.PI * 260 * t) + 1000 * Math.sin(2 * Math.PI * 520 * t) + 4000 * Math.sin(2 * Math.PI * 1300 * t));
            otherVoice[i] = (byte) v;
            otherVoice[i + 1] = (byte) (v >> 8);
        }
        assertEquals(0, gate.speakerAccept(otherVoice));
        assertEquals(0, gate.speakerAccept(new byte[8000]));
        // With the gate switched off in preferences, speakerAccept answers -1 whatever the audio.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putBoolean("speaker_gate_enabled", false).commit();
        assertEquals(-1, gate.speakerAccept(other));
        // Stopping the screen sends the overlay another command, and delivering it restarts the
        // overlay's capture.
        screen.stop();
        overlay.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(overlay.get().captureController.capture.isRecording());
        overlay.destroy();
    }

    // companion voice turn: START opens the voice session; the user's speech (its upload, as the capture hands it on) goes out as a turn and the whole spoken answer plays, in order, to its end
    @Test
    public void companionAnswersSpeech() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        AtomicLong played = new AtomicLong();
        // played totals every byte written to any AudioTrack, so each turn measures its own
        // difference.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        feedTone();
        Intent start = new Intent("com.lorlenix.pelsaren.overlay.START").putExtra("skip_start_welcome", true);
        ServiceController<CompanionOverlayService> controller = Robolectric.buildService(CompanionOverlayService.class, start).create().startCommand(0, 1);
        CompanionOverlayService service = controller.get();
        assertTrue(service.voiceSession.awaitConnected());
        assertTrue(service.captureController.capture.isRecording());
        // Two turns of different length check that the second answer also plays in full after the
        // first: 48000 bytes is 1.5 s of speech, and 80000 bytes is 2.5 s.
        answersSpeech(service, played, 1, 48000);
        answersSpeech(service, played, 2, 80000);
        controller.destroy();
    }

    /** Hands synthesized voice on as the capture's upload (without the native voice core no speech is segmented); the whole answer plays, then the companion is idle. */
    static void answersSpeech(CompanionOverlayService service, AtomicLong played, int turn, int bytes) throws Exception {
        VoiceSessionClient client = service.voiceSession;
        byte[] speech = new byte[bytes];
        tone(speech, 0, speech.length, 0);
        // The upload id carries the turn number, so each turn opens a fresh upload.
        assertTrue(client.beginUpload("asr-1-" + turn));
        // The speech goes out in 3200-byte chunks of 100 ms each: 15 chunks for 48000 bytes and 25
        // for 80000. Both divide exactly, so copyOfRange never pads the last chunk with zeros.
        for (int off = 0; off < speech.length; off += 3200) assertTrue(client.sendAudio(java.util.Arrays.copyOfRange(speech, off, off + 3200)));
        long before = played.get();
        // Ending the speech under the same id turns that upload into a turn request.
        service.onSpeechEnded("asr-1-" + turn);
        // The first wait is for the service to take up this turn and play some answer audio. The
        // second is for the turn listener to be cleared and the call to be idle, which marks the
        // answer's end.
        assertTrue(waitFor(() -> service.activeTurnStartMs == turn && played.get() > before));
        assertTrue(waitFor(() -> client.turnListener == null && service.chatState == CallState.IDLE));
        assertFalse(service.speaking);
        // the stand-in's TTS of the answer: 120 ms of 16 kHz PCM per character
        String reply = String.format("（本地替身服务）你说的是：“（本地替身识别）收到 %.1f 秒语音”", bytes / 32000.0);
        assertEquals(reply.codePointCount(0, reply.length()) * 3840L, played.get() - before);
    }

    // voice activity detection: the Silero model runs through onnxruntime on 512-sample windows
    @Test
    public void sileroVadFindsSpeech() {
        Application app = RuntimeEnvironment.getApplication();
        SileroVadManager manager = new SileroVadManager(app);
        // The backend reads its engine through EngineHolder. This holder reports ready and hands
        // over the manager built here.
        SileroVadBackend vad = new SileroVadBackend(new EngineHolder() {
            public SileroVadManager getVadEngineState() { return manager; }
            public boolean isReady() { return true; }
        });
        float[] silence = new float[512];
        float[] loud = new float[512];
        for (int i = 0; i < 512; i++) loud[i] = (float) (0.5 * Math.sin(2 * Math.PI * 200 * i / 16000.0));
        // A 256-sample window is the wrong size and yields -1. A 512-sample window of silence
        // yields 0.
        assertEquals(-1, vad.isSpeechWindow(new float[256]));
        assertEquals(0, vad.isSpeechWindow(silence));
        int speech = 0;
        // Only the last of twelve loud windows is checked, so the detector may take several
        // windows of a 200 Hz tone at amplitude 0.5 before it reports speech (1).
        for (int i = 0; i < 12; i++) speech = vad.isSpeechWindow(loud);
        assertEquals(1, speech);
        // reset clears the state built up by the loud windows, so silence reads 0 again.
        vad.reset();
        assertEquals(0, vad.isSpeechWindow(silence));
        manager.warmUpAll();
        assertEquals(6, manager.vadCache.size());
    }

    // speech recognition: the overlay's voice session opens an upload, feeds it and gives it up
    @Test
    public void voiceSessionUploadsSpeech() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        ServiceController<CompanionOverlayService> controller = Robolectric.buildService(CompanionOverlayService.class).create();
        CompanionOverlayService service = controller.get();
        // Here the service is created without a command, so the voice session is connected by
        // hand.
        service.connectVoiceSession();
        VoiceSessionClient client = service.voiceSession;
        assertTrue(client.awaitConnected());
        assertTrue(client.beginUpload("up-1"));
        // 3200 zero bytes are 100 ms of silence in the 16 kHz 16-bit format the tone uses.
        assertTrue(client.sendAudio(new byte[3200]));
        // Cancelling with the active id clears activeUploadId, and disconnecting leaves the
        // session not ready.
        client.cancelUpload("up-1");
        assertEquals(null, client.activeUploadId);
        client.disconnect();
        assertFalse(client.isSessionReady());
        controller.destroy();
    }

    // a reporter that records each speech event as "start id", "done id", "warn e" or "error e"
    private static EventReporter recorder(List<String> events) {
        // Events may be added from the client's own threads, so callers pass a synchronized list.
        // Trace calls are dropped.
        return new EventReporter() {
            public void reportError(String c, String e) { events.add("error " + e); }
            public void reportWarning(String c, String e) { events.add("warn " + e); }
            public void reportInfo(String c, String m) { events.add("start " + c); }
            public void reportDebug(String e) { events.add("done " + e); }
            public void reportTrace(String e) { }
        };
    }

    // streaming speech synthesis: text goes to the TTS socket and its PCM reaches the AudioTrack
    @Test
    public void streamingTtsPlaysPcm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        AtomicLong played = new AtomicLong();
        // The listener and the event list are in place before speak, so no early audio or event is
        // missed.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        EventReporter reporter = recorder(events);
        StreamingTtsClient client = new StreamingTtsClient(app, new PlaybackWarmupTask(app, 2), TtsDiskCache.getInstance(app));
        client.speak("你好呀", new TtsOptions(0, 1f, 1f, 16000, "pcm", "xiaonuan"), reporter, "utt-1", null);
        // The wait ends once audio has played and the done event has arrived, or on timeout. The
        // asserts below then check the audio and the start event.
        waitFor(() -> played.get() > 0 && events.contains("done utt-1"));
        assertTrue(played.get() > 0);
        assertTrue(events.contains("start utt-1"));
    }

    // streaming mode: a single-shot utterance is reported done once, when its audio has played, not when playback starts
    @Test
    public void streamingModeReportsDoneOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        EventReporter reporter = recorder(events);
        StreamingTtsClient client = new StreamingTtsClient(app, new PlaybackWarmupTask(app, 2), TtsDiskCache.getInstance(app));
        // Streaming is switched on before speak, so this utterance takes the streaming path.
        client.streamingEnabled = true;
        client.speak("你好呀，今天过得怎么样？我们一起去公园散步，看看湖边的花开了没有吧。", new TtsOptions(0, 1f, 1f, 16000, "pcm", "xiaonuan"), reporter, "utt-1", null);
        assertTrue(waitFor(() -> events.contains("done utt-1")));
        // This second wait is expected to run to its full timeout. It gives a late duplicate done
        // event time to arrive before the count is checked.
        waitFor(() -> Collections.frequency(events, "done utt-1") > 1);
        assertEquals(1, Collections.frequency(events, "done utt-1"));
    }

    // PCM playback: written audio reaches the AudioTrack; the end callback runs once the player has stopped
    @Test
    public void pcmPlayerPlaysAndEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicLong played = new AtomicLong();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        PcmStreamPlayer player = new PcmStreamPlayer(app, 16000, false);
        player.start();
        // 6400 bytes are 200 ms of audio at 16 kHz 16-bit mono.
        player.write(new byte[6400]);
        waitFor(() -> played.get() >= 6400);
        assertEquals(6400, played.get());
        List<Long> atEnd = new ArrayList<>();
        // The callback is a Kotlin function, so it returns Unit. It records writtenBytes at the
        // moment it runs.
        player.setEndCallback(() -> { atEnd.add(player.writtenBytes.get()); return kotlin.Unit.INSTANCE; });
        player.stop();
        // The list holds exactly one entry right after stop returns. So the callback ran during
        // stop, and it saw writtenBytes already at 0.
        assertEquals(Collections.singletonList(0L), atEnd);
    }

    // voice core controllers: without the native library each one takes its own fallback path
    @Test
    public void voiceCoreFallsBackWithoutNative() {
        // Without the native library, the turn controller answers with the event's own default and
        // marks the result as not native.
        NativeVoiceTurnController turn = new NativeVoiceTurnController(3, "test");
        VoiceTurnResult result = turn.feed(VoiceTurnEvent.TTS_STARTED);
        assertFalse(result.fromNative);
        assertEquals(VoiceTurnEvent.TTS_STARTED.defaultValue, result.value);
        turn.close();
        // The listen session stays inactive, reset does not activate it, and PCM fed to it gives
        // an empty result.
        NativeVoiceListenSession listen = new NativeVoiceListenSession(0, 16000, null, null, false, false, false, false, false);
        assertFalse(listen.isActive());
        listen.reset(0, 5);
        assertTrue(listen.acceptPcm(new byte[640], 0, 5, null).isEmpty());
        // The buffer policy and the chatter controller give null instead of a native object.
        assertEquals(null, NativePlaybackBufferPolicy.INSTANCE.evaluate(0, 0, 0, 0, 0, 0, 0, 0));
        assertEquals(null, com.lorlenix.pelsaren.voicecore.NativeChatterController.create());
    }

    // audio capture: the overlay's microphone opens the source its call asked for and hands on recorded PCM
    @Test
    public void captureOpensBiasedSource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        feedTone();
        ServiceController<CompanionOverlayService> controller = Robolectric.buildService(CompanionOverlayService.class).create();
        CompanionOverlayService service = controller.get();
        // The bias is set before capture starts and is read when capture opens.
        // Communication-first opens source 7, Android's VOICE_COMMUNICATION, and recognition-first
        // opens source 6, VOICE_RECOGNITION.
        service.captureWithBias(SourceBias.COMMUNICATION_FIRST);
        service.startVoiceCapture();
        AsrSessionRef capture = service.captureController;
        assertEquals(7, capture.capture.audioSource);
        assertTrue(capture.capture.isRecording());
        long start = fed.get();
        // More than 6400 fed bytes, 200 ms of tone, show the recorder is pulling from the shadow
        // source.
        assertTrue(waitFor(() -> fed.get() - start > 6400));
        // Muting stops the recording. The new bias only takes effect when capture starts again
        // after unmuting.
        service.setMicMuted(true);
        assertFalse(capture.capture.isRecording());
        service.captureWithBias(SourceBias.RECOGNITION_FIRST);
        service.setMicMuted(false);
        service.startVoiceCapture();
        assertEquals(6, capture.capture.audioSource);
        // Destroying the service also stops the capture.
        controller.destroy();
        assertFalse(capture.capture.isRecording());
    }
}

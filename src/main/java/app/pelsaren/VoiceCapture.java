/*
 * Coroutine body that reads PCM from an AudioRecord while the shared session keeps recording under
 * the same session id and hands each chunk to the callback. In MANUAL_UTTERANCE mode an energy
 * detector with an adaptive noise floor, a pre-roll buffer and a size cap cuts utterances out of
 * the stream and passes them to AudioCapture.emitWav. However the loop ends, effects and recorder
 * are released, and the session's recorder fields are cleared only if they still refer to this
 * run's recorder.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VoiceCapture extends SuspendLambda implements mr0 {
    public final int $bufferSize;
    public final AcousticEchoCanceler $echoCanceler;
    public final AutomaticGainControl $gainControl;
    public final AudioRecord $recorder;
    public final AudioCallback $callback;
    public final NoiseSuppressor $noiseSuppressor;
    /**
     * Captured id of the session this run belongs to; a differing session.sessionId means a newer
     * capture took over, so this run stops.
     */
    public final long $sessionId;
    /**
     * Read only after the loop, to decide whether a manual stop flushes the pending utterance.
     */
    public final AtomicBoolean $stopFlag;
    public final AudioCapture session;
    public Object scope;

    public VoiceCapture(int bufferSize, AudioCapture audioCapture, long sessionId, AudioRecord audioRecord, AudioCallback audioCallback, AtomicBoolean stopFlag, NoiseSuppressor noiseSuppressor, AcousticEchoCanceler acousticEchoCanceler, AutomaticGainControl automaticGainControl, Continuation continuation) {
        super(2, continuation);
        this.$bufferSize = bufferSize;
        this.session = audioCapture;
        this.$sessionId = sessionId;
        this.$recorder = audioRecord;
        this.$callback = audioCallback;
        this.$stopFlag = stopFlag;
        this.$noiseSuppressor = noiseSuppressor;
        this.$echoCanceler = acousticEchoCanceler;
        this.$gainControl = automaticGainControl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoiceCapture voiceCapture = (VoiceCapture) create((CoroutineScope) obj, (Continuation) obj2);
        tq2 unit = tq2.a;
        voiceCapture.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VoiceCapture voiceCapture = new VoiceCapture(this.$bufferSize, this.session, this.$sessionId, this.$recorder, this.$callback, this.$stopFlag, this.$noiseSuppressor, this.$echoCanceler, this.$gainControl, continuation);
        voiceCapture.scope = obj;
        return voiceCapture;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        int bufferSize = this.$bufferSize;
        // Reused for every read, which is why the callback gets a copy of each chunk.
        byte[] buffer = new byte[bufferSize];
        boolean manual = this.session.mode == CaptureMode.MANUAL_UTTERANCE;
        ByteArrayOutputStream utterance = new ByteArrayOutputStream();
        ByteArrayOutputStream preRoll = new ByteArrayOutputStream();
        AudioCapture audioCapture = this.session;
        // Integer arithmetic, e.g. sampleRate 16000 gives 12800; compared with speechBytes, which
        // counts only bytes of chunks above the threshold.
        int minSpeechBytes = audioCapture.sampleRate * 800 / 1000;
        int bytesPerBuffer = audioCapture.bytesPerBuffer;
        // With bytesPerBuffer 32000 the cap is 320000 bytes and the pre-roll limit below is 22400.
        int maxUtteranceBytes = bytesPerBuffer * 10;
        int maxPreRollBytes = bytesPerBuffer * 700 / 1000;
        long lastDataTime = SystemClock.elapsedRealtime();
        try {
            double noiseFloor = 60.0d;
            double peakLevel = 0.0d;
            int speechBytes = 0;
            boolean speaking = false;
            while (this.session.recording && this.$sessionId == this.session.sessionId) {
                // Read mode 1 is AudioRecord.READ_NON_BLOCKING, so 0 bytes is a normal result
                // handled by the polling branch further down.
                int read = this.$recorder.read(buffer, 0, bufferSize, 1);
                // Checked again after the read, since the session may have stopped or restarted
                // meanwhile; that chunk is then dropped.
                if (!this.session.recording || this.$sessionId != this.session.sessionId) {
                    break;
                }
                // A negative count is an AudioRecord error code; the exception goes to the catch
                // below, which ends recording and reports it.
                if (read < 0) {
                    throw new IllegalStateException(("AudioRecord.read failed: " + read).toString());
                }
                if (read != 0) {
                    lastDataTime = SystemClock.elapsedRealtime();
                    if (this.$callback != null) {
                        byte[] chunk = Arrays.copyOf(buffer, read);
                        d10.n(chunk, "copyOf(...)");
                        this.$callback.onChunk(chunk, lastDataTime);
                    }
                    if (manual) {
                        // RMS level of the 16-bit little-endian PCM chunk.
                        int offset = 0;
                        int samples = 0;
                        long sumSquares = 0;
                        // Stops when fewer than two bytes remain, so an odd trailing byte is
                        // ignored.
                        while (true) {
                            int next = offset + 1;
                            if (next >= read) {
                                break;
                            }
                            // Low byte is masked to unsigned, high byte carries the sign: bytes
                            // 0x34, 0x12 give 0x1234 = 4660.
                            long sample = (short) ((buffer[next] << 8) | (buffer[offset] & 255));
                            sumSquares += sample * sample;
                            samples++;
                            offset += 2;
                        }
                        // Example: samples 100 and -100 give sumSquares 20000 over 2 samples,
                        // level 100.
                        double level = samples == 0 ? 0.0d : Math.sqrt((double) sumSquares / samples);
                        // The noise floor only adapts while no speech is being captured.
                        if (!speaking) {
                            // Moving average weighting the new level by 0.015 with a lower bound
                            // of 30: floor 60 and level 200 give 3 + 59.1 = 62.1.
                            noiseFloor = Math.max(30.0d, (level * 0.015000000000000013d) + (noiseFloor * 0.985d));
                        }
                        // Hysteresis: starting speech needs the higher threshold, continuing it
                        // only the lower; with floor 60 these are 150 and 96.
                        double threshold = speaking ? Math.max(90.0d, noiseFloor * 1.6d) : Math.max(120.0d, noiseFloor * 2.5d);
                        if (level >= threshold) {
                            if (!speaking) {
                                // Prepends the buffered pre-roll so the utterance includes the
                                // audio just before onset.
                                if (preRoll.size() > 0) {
                                    utterance.write(preRoll.toByteArray());
                                    preRoll.reset();
                                }
                                peakLevel = level;
                                speaking = true;
                            } else if (level > peakLevel) {
                                peakLevel = level;
                            }
                            utterance.write(buffer, 0, read);
                            speechBytes += read;
                        } else if (speaking) {
                            // Quiet chunks during speech are kept but not counted in speechBytes;
                            // speaking is reset only at the size cap below, never by silence.
                            utterance.write(buffer, 0, read);
                        } else {
                            this.session.getClass();
                            preRoll.write(buffer, 0, read);
                            // Keep only the most recent audio before speech starts.
                            int excess = preRoll.size() - maxPreRollBytes;
                            // Drops the oldest bytes: a size of 25000 against a limit of 22400
                            // removes the first 2600.
                            if (excess > 0) {
                                byte[] bytes = preRoll.toByteArray();
                                preRoll.reset();
                                preRoll.write(bytes, excess, bytes.length - excess);
                            }
                        }
                        if (speaking && utterance.size() >= maxUtteranceBytes) {
                            // At the cap, an utterance with too little above-threshold audio is
                            // discarded instead of emitted; either way all detector state except
                            // the noise floor starts over.
                            if (speechBytes >= minSpeechBytes) {
                                AudioCapture.emitWav(this.session, utterance, minSpeechBytes, peakLevel, StopReason.TIMEOUT);
                            } else {
                                AudioCapture currentSession = this.session;
                                utterance.size();
                                currentSession.getClass();
                            }
                            utterance.reset();
                            preRoll.reset();
                            peakLevel = 0.0d;
                            speechBytes = 0;
                            speaking = false;
                        }
                    }
                } else {
                    // No data: fail once 1500 ms have passed since the last non-empty read,
                    // otherwise poll again after 10 ms.
                    if (SystemClock.elapsedRealtime() - lastDataTime >= 1500) {
                        throw new IllegalStateException("AudioRecord produced no PCM for 1500ms".toString());
                    }
                    Thread.sleep(10L);
                }
            }
            // Only a manual stop flushes the pending utterance here, with no size check; without
            // the stop flag whatever is buffered is dropped.
            if (manual && this.$stopFlag.get()) {
                AudioCapture.emitWav(this.session, utterance, minSpeechBytes, peakLevel, StopReason.MANUAL_STOP);
            }
        } catch (Exception e) {
            // Only a run that still owns the session marks it stopped and reports the error, as a
            // fixed prefix plus the exception message; a superseded run ends silently.
            if (this.$sessionId == this.session.sessionId && this.session.recording) {
                this.session.recording = false;
                AudioCallback audioCallback = this.$callback;
                if (audioCallback != null) {
                    audioCallback.onError("录音中断: " + e.getMessage());
                }
            }
        } finally {
            // Each release sits in its own try so one failure does not skip the rest; effects go
            // first, then the recorder is stopped and released.
            NoiseSuppressor noiseSuppressor = this.$noiseSuppressor;
            if (noiseSuppressor != null) {
                try {
                    noiseSuppressor.release();
                } catch (Throwable t) {
                    s21.B(t);
                }
            }
            AcousticEchoCanceler acousticEchoCanceler = this.$echoCanceler;
            if (acousticEchoCanceler != null) {
                try {
                    acousticEchoCanceler.release();
                } catch (Throwable t) {
                    s21.B(t);
                }
            }
            AutomaticGainControl automaticGainControl = this.$gainControl;
            if (automaticGainControl != null) {
                try {
                    automaticGainControl.release();
                } catch (Throwable t) {
                    s21.B(t);
                }
            }
            AudioRecord audioRecord = this.$recorder;
            try {
                audioRecord.stop();
            } catch (Throwable t) {
                s21.B(t);
            }
            AudioRecord recorderToRelease = this.$recorder;
            try {
                recorderToRelease.release();
            } catch (Throwable t) {
                s21.B(t);
            }
            AudioCapture owner = this.session;
            AudioRecord ownRecorder = this.$recorder;
            // Locked on the session and guarded by identity, so a recorder installed by a newer
            // session is not cleared.
            synchronized (owner) {
                if (owner.audioRecord == ownRecorder) {
                    owner.audioRecord = null;
                    owner.noiseSuppressor = null;
                    owner.echoCanceler = null;
                    owner.gainControl = null;
                    owner.recording = false;
                }
            }
        }
        return tq2.a;
    }
}

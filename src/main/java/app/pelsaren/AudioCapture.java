/*
 * Records audio with Android's AudioRecord and launches the capture loop as a VoiceCapture
 * coroutine. start checks the permission and opens the first source that initializes, in the order
 * chosen by bias. It then bumps sessionId, starts recording, attaches echo cancelling and noise
 * suppression, and launches VoiceCapture with the session number, record, listener, stop flag and
 * effects. stop sets that shared flag, clears recording and bumps sessionId; start and stop are
 * synchronized on the instance. emitWav wraps collected PCM in a WAV header for the listener, or
 * reports that the clip was too short or too quiet.
 */
package app.pelsaren;

import android.content.Context;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioCapture {

    public final Context context;
    public final int sampleRate;
    public final int channelConfig;
    public final int audioFormat;
    /**
     * Twice the sample rate: 32000 bytes at 16000 Hz, which is one second of 16-bit mono samples.
     * It is 0 when the rate default bit is clear.
     */
    public final int bytesPerBuffer;
    public final CoroutineScope scope;
    public final CaptureMode mode;
    public AtomicBoolean stopped;
    public volatile boolean recording;
    public AudioRecord audioRecord;
    public AudioCallback listener;
    public NoiseSuppressor noiseSuppressor;
    public AcousticEchoCanceler echoCanceler;
    public AutomaticGainControl gainControl;
    /**
     * Starts as 1 (mic); openRecord overwrites it with the source that actually opened.
     */
    public int audioSource;

    /**
     * Incremented by every start and stop; start hands the new value to the VoiceCapture it
     * launches.
     */
    public volatile long sessionId;

    /**
     * Picks the order openRecord tries: ordinal 0 puts voice recognition first, ordinal 1 puts
     * voice communication first.
     */
    public volatile SourceBias bias;

    /** defaults 的各个位决定对应参数是否取默认值 */
    public AudioCapture(Context context, CaptureMode mode, int defaults) {
        // Example: defaults 30 sets bits 2, 4, 8 and 16, giving VOICE_TURN mode, 16000 Hz, channel
        // config 16 (CHANNEL_IN_MONO) and format 2 (ENCODING_PCM_16BIT). A clear bit leaves that
        // value at 0, and without bit 16 the mode argument is kept.
        if ((defaults & 16) != 0) mode = CaptureMode.VOICE_TURN;
        int rate = (defaults & 2) != 0 ? 16000 : 0;
        int channels = (defaults & 4) != 0 ? 16 : 0;
        int format = (defaults & 8) != 0 ? 2 : 0;
        this.context = context;
        this.sampleRate = rate;
        this.channelConfig = channels;
        this.audioFormat = format;
        this.mode = mode;
        this.bytesPerBuffer = rate * 2;
        this.audioSource = 1;
        this.bias = SourceBias.RECOGNITION_FIRST;
        JobSupport job = ResultKt.createJob();
        CoroutineDispatcherBase dispatcher = Dispatchers.a;
        this.scope = d10.b(job.combineWith(dispatcher));
        // start replaces this with a fresh flag for each session, so stop sets only the flag of
        // the most recently launched VoiceCapture.
        this.stopped = new AtomicBoolean(false);
    }

    /**
     * Three outcomes. With at least minBytes and a peakLevel of 100 or more, header plus data go
     * to onAudio with extra. With at least minBytes but a quieter peak, one fixed error goes out.
     * With fewer bytes, another error goes out whatever the peak. With no listener nothing is
     * reported.
     */
    public static final void emitWav(AudioCapture audioCapture, ByteArrayOutputStream stream, int minBytes, double peakLevel, ClipInfo extra) {
        byte[] pcm = stream.toByteArray();
        if (pcm.length >= minBytes && peakLevel >= 100.0) {
            int dataLen = pcm.length;
            // Bytes per second for 16-bit mono: 16000 Hz gives 32000. The header writes each
            // 32-bit field low byte first; for 32000 data bytes the RIFF size field is 36 + 32000
            // = 32036.
            int byteRate = audioCapture.sampleRate * 16 / 8;
            // 44 字节 WAV 头（PCM、单声道、16 位）后接 PCM 数据
            byte[] header = vd.u0(new byte[]{82, 73, 70, 70, (byte) (36 + dataLen & 255), (byte) ((36 + dataLen >> 8) & 255), (byte) ((36 + dataLen >> 16) & 255), (byte) ((36 + dataLen >> 24) & 255), 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, 1, 0, (byte) (audioCapture.sampleRate & 255), (byte) ((audioCapture.sampleRate >> 8) & 255), (byte) ((audioCapture.sampleRate >> 16) & 255), (byte) ((audioCapture.sampleRate >> 24) & 255), (byte) (byteRate & 255), (byte) ((byteRate >> 8) & 255), (byte) ((byteRate >> 16) & 255), (byte) ((byteRate >> 24) & 255), 2, 0, 16, 0, 100, 97, 116, 97, (byte) (dataLen & 255), (byte) ((dataLen >> 8) & 255), (byte) ((dataLen >> 16) & 255), (byte) ((dataLen >> 24) & 255)}
                    , pcm);
            int bytesPerSecond = pcm.length / 32;
            Objects.toString(extra);
            AudioCallback audioCallback = audioCapture.listener;
            if (audioCallback != null) {
                audioCallback.onAudio(header, extra);
            }
        } else if (pcm.length >= minBytes) {
            Objects.toString(extra);
            AudioCallback audioCallback2 = audioCapture.listener;
            if (audioCallback2 != null) {
                audioCallback2.onError("\u58f0\u97f3\u592a\u5c0f\uff0c\u8bf7\u9760\u8fd1\u9ea6\u514b\u98ce\u518d\u8bd5");
            }
        } else {
            AudioCallback audioCallback3 = audioCapture.listener;
            if (audioCallback3 != null) {
                audioCallback3.onError("\u672a\u68c0\u6d4b\u5230\u6709\u6548\u8bed\u97f3\uff0c\u8bf7\u91cd\u8bd5");
            }
        }
    }

    /**
     * Attaches effects to the record's audio session and returns a summary such as aec=na
     * ns=on(control=true,running=true) agc=off(control=false). Old effects are released first so a
     * repeat call does not hold two sets. Echo cancelling and noise suppression are enabled, while
     * gain control is created but disabled. A field is set only when create returned an effect, so
     * releaseEffects can free exactly those.
     */
    public final String describeEffects(AudioRecord audioRecord) {
        releaseEffects();
        int audioSessionId = audioRecord.getAudioSessionId();
        String aecState;
        if (!AcousticEchoCanceler.isAvailable()) {
            aecState = "na";
        } else {
            Object result;
            try {
                AcousticEchoCanceler created = AcousticEchoCanceler.create(audioSessionId);
                if (created != null) {
                    created.setEnabled(true);
                    this.echoCanceler = created;
                }
                result = created;
            } catch (Throwable th) {
                result = s21.B(th);
            }
            // A caught failure comes back as an s62 and, like a null from create, is reported as
            // create-failed; the same pattern repeats for the other two effects.
            AcousticEchoCanceler canceler = (AcousticEchoCanceler) (result instanceof s62 ? null : result);
            aecState = canceler == null ? "create-failed" : "on(control=" + canceler.hasControl() + ",running=" + canceler.getEnabled() + ")";
        }
        String nsState;
        if (!NoiseSuppressor.isAvailable()) {
            nsState = "na";
        } else {
            Object result;
            try {
                NoiseSuppressor created = NoiseSuppressor.create(audioSessionId);
                if (created != null) {
                    created.setEnabled(true);
                    this.noiseSuppressor = created;
                }
                result = created;
            } catch (Throwable th2) {
                result = s21.B(th2);
            }
            NoiseSuppressor suppressor = (NoiseSuppressor) (result instanceof s62 ? null : result);
            nsState = suppressor == null ? "create-failed" : "on(control=" + suppressor.hasControl() + ",running=" + suppressor.getEnabled() + ")";
        }
        String agcState;
        if (!AutomaticGainControl.isAvailable()) {
            agcState = "na";
        } else {
            Object result;
            try {
                AutomaticGainControl created = AutomaticGainControl.create(audioSessionId);
                if (created != null) {
                    created.setEnabled(false);
                    this.gainControl = created;
                }
                result = created;
            } catch (Throwable th3) {
                result = s21.B(th3);
            }
            AutomaticGainControl control = (AutomaticGainControl) (result instanceof s62 ? null : result);
            agcState = control == null ? "create-failed" : "off(control=" + control.hasControl() + ")";
        }
        return "aec=" + aecState + " ns=" + nsState + " agc=" + agcState;
    }

    /**
     * Unknown sources fall back to the number itself; for example, 5 gives "5".
     */
    public static String sourceName(int audioSource) {
        switch (audioSource) {
            case 1:
                return "mic";
            case 6:
                return "voice_recognition";
            case 7:
                return "voice_communication";
            default:
                return String.valueOf(audioSource);
        }
    }

    // 按偏好顺序依次尝试各音频源，返回第一个初始化成功的 AudioRecord
    public final AudioRecord openRecord(int minBufferBytes) {
        List<Integer> listOfIndices;
        // Ordinal 0 tries sources 6, 7, 1 and ordinal 1 tries 7, 6, 1, so the mic is always the
        // last resort; any other ordinal throws sm0.
        int ordinal = this.bias.ordinal();
        if (ordinal == 0) listOfIndices = s21.n0(new Integer[]{6, 7, 1});
        else if (ordinal != 1) throw new sm0();
        else listOfIndices = s21.n0(new Integer[]{7, 6, 1});
        List<Integer> candidates = fv.E1((Iterable) listOfIndices);
        SourceBias bias = this.bias;
        fv.N1((Iterable) candidates, ">", null, null, new CallbackDispatcher3(1, this), 30);
        Objects.toString(bias);
        String str = null;
        for (Integer num : candidates) {
            int audioSource = num.intValue();
            Object result;
            try {
                // A constructor exception is caught and turned into a failure result, which is
                // logged and kept as the latest failure text before the next source is tried.
                result = new AudioRecord(audioSource, this.sampleRate, this.channelConfig, this.audioFormat, minBufferBytes);
            } catch (Throwable th) {
                result = s21.B(th);
            }
            Throwable failure = t62.a(result);
            if (failure != null) {
                String sourceNameShort = sourceName(audioSource);
                String err = failure.getMessage();
                str = sourceNameShort + ":" + err;
                Log.w("AudioRecorder", "[VAD] source-open-failed source=" + sourceName(audioSource), failure);
            }
            AudioRecord created = (AudioRecord) (result instanceof s62 ? null : result);
            if (created != null) {
                // A record not in STATE_INITIALIZED (1) is released at once and the loop moves on,
                // since only an initialized record is returned.
                if (created.getState() != 1) {
                    str = sourceName(audioSource) + ":state=" + created.getState();
                    Log.w("AudioRecorder", "[VAD] source-init-invalid source=" + sourceName(audioSource) + " state=" + created.getState());
                    try {
                        created.release();
                    } catch (Throwable th) {
                        s21.B(th);
                    }
                } else {
                    this.audioSource = audioSource;
                    sourceName(audioSource);
                    return created;
                }
            }
        }
        // Every candidate failed here; str holds only the last failure's text, and the null return
        // makes start report an initialization error.
        Log.e("AudioRecorder", "[VAD] no-audio-source-available lastFailure=" + str);
        return null;
    }

    /**
     * Each release has its own try, so one failing effect does not stop the others from being
     * released. All three fields are cleared afterwards, even if a release threw.
     */
    public final void releaseEffects() {
        try {
            AudioEffect suppressor = this.noiseSuppressor;
            if (suppressor != null) suppressor.release();
        } catch (Throwable th) {
            s21.B(th);
        }
        try {
            AudioEffect canceler = this.echoCanceler;
            if (canceler != null) canceler.release();
        } catch (Throwable th) {
            s21.B(th);
        }
        try {
            AudioEffect control = this.gainControl;
            if (control != null) control.release();
        } catch (Throwable th) {
            s21.B(th);
        }
        this.noiseSuppressor = null;
        this.echoCanceler = null;
        this.gainControl = null;
    }

    /**
     * True only when the recording flag is set, a record exists, and its recording state is
     * RECORDSTATE_RECORDING (3). An exception while querying counts as false.
     */
    public final boolean isRecording() {
        boolean active = false;
        if (!this.recording) return false;
        if (this.audioRecord != null) {
            Object state = false;
            try {
                state = false;
                AudioRecord record = this.audioRecord;
                if (record != null) {
                    state = false;
                    if (record.getRecordingState() == 3) state = true;
                }
            } catch (Throwable th) {
                state = s21.B(th);
            }
            Boolean b = Boolean.FALSE;
            Object result = state;
            if (!(result instanceof s62)) b = ((Boolean) result);
            active = b;
        }
        return active;
    }

    /**
     * Does nothing while already recording. A missing RECORD_AUDIO permission (checkSelfPermission
     * not 0) or no openable source is reported to the listener and leaves every field unchanged.
     */
    public final synchronized void start() {
        if (this.recording) return;
        int permission = ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO");
        if (permission != 0) {
            AudioCallback audioCallback = this.listener;
            if (audioCallback != null) audioCallback.onError("没有录音权限");
            return;
        }
        try {
            int minBuffer = AudioRecord.getMinBufferSize(this.sampleRate, this.channelConfig, this.audioFormat);
            // Opens with twice the platform minimum; for example, a minimum of 1280 bytes opens
            // the record with 2560.
            int bufferSize = minBuffer * 2;
            AudioRecord record = openRecord(bufferSize);
            if (record == null) {
                AudioCallback audioCallback2 = this.listener;
                if (audioCallback2 != null) audioCallback2.onError("音频录制初始化失败");
                return;
            }
            this.audioRecord = record;
            // The session number and listener are copied into locals and passed to VoiceCapture,
            // so it keeps this session's values even after the fields change.
            this.sessionId++;
            long session = this.sessionId;
            AudioCallback callback = this.listener;
            this.stopped = new AtomicBoolean(false);
            // recording is set before startRecording, so a repeat start returns early. Effects are
            // attached after recording starts, on the record's session.
            this.recording = true;
            record.startRecording();
            String effectDesc = describeEffects(record);
            NoiseSuppressor noiseSuppressor = this.noiseSuppressor;
            AcousticEchoCanceler echoCanceler = this.echoCanceler;
            AutomaticGainControl gainControl = this.gainControl;
            sourceName(this.audioSource);
            CaptureMode mode = this.mode;
            SourceBias bias = this.bias;
            sourceName(this.audioSource);
            Objects.toString(mode);
            Objects.toString(bias);
            // Gets the buffer size, this object, the session number, record, listener, stop flag
            // and the three effects; it is launched on the instance scope with Dispatchers.b.
            VoiceCapture voiceCapture = new VoiceCapture(bufferSize, this, session, record, callback, this.stopped, noiseSuppressor, echoCanceler, gainControl, null);
            d10.S(this.scope, Dispatchers.b, 0, voiceCapture, 2);
        } catch (Exception e) {
            Exception error = e;
            this.recording = false;
            releaseEffects();
            try {
                AudioRecord audioRecord = this.audioRecord;
                if (audioRecord != null) audioRecord.release();
            } catch (Throwable th) {
                s21.B(th);
            }
            this.audioRecord = null;
            AudioCallback audioCallback3 = this.listener;
            if (audioCallback3 != null) {
                String err = error.getMessage();
                audioCallback3.onError("录制启动失败: " + err);
            }
        }
    }

    /**
     * Sets the shared stop flag to reuse, clears recording, bumps sessionId, then stops the
     * record. The record and effects are not released here, and a failure from AudioRecord.stop is
     * swallowed.
     */
    public final synchronized void stop(boolean reuse) {
        this.stopped.set(reuse);
        this.recording = false;
        this.sessionId++;
        try {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                record.stop();
            }
        } catch (Throwable th) {
            s21.B(th);
        }
    }
}

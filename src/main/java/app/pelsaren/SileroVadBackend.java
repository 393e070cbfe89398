/*
 * Adapts the voice session's Silero calls onto a SileroVadManager fetched from the holder on every
 * call. The manager's ReentrantLock is held for each whole call, so window checks, resets and
 * stage or relaxed updates made through this class run one at a time on the shared state.
 */
package app.pelsaren;

import android.util.Log;

import com.k2fsa.sherpa.onnx.Vad;
import com.lorlenix.pelsaren.voicecore.NativeVoiceListenSession;

import java.util.concurrent.locks.ReentrantLock;

/**
 * {@link NativeVoiceListenSession.SileroBackend} 的实现：委托给 {@link EngineHolder} 提供的
 * {@link VadEngineState}，每个操作都在其锁内完成。
 */
public final class SileroVadBackend implements NativeVoiceListenSession.SileroBackend {

    public final EngineHolder engineHolder;

    public SileroVadBackend(EngineHolder engineHolder) {
        this.engineHolder = engineHolder;
    }

    @Override
    public int isSpeechWindow(float[] window) {
        SileroVadManager vadEngineState = engineHolder.getVadEngineState();
        /* 输出语义：
         *   window.length != 512 -> -1
         *   Vad 实际跑通         -> 0/1
         * 底层异常记日志后吞成 -1。 */
        ReentrantLock lock = vadEngineState.lock;
        lock.lock();
        int result;
        try {
            result = -1;
            // Windows of any other length return -1 without touching or creating the Vad.
            if (window.length == 512) {
                Vad vad = vadEngineState.getOrCreateVad();
                try {
                    vad.acceptWaveform(window);
                    // The speech flag is read before draining; popping every queued segment keeps
                    // segments from building up across calls.
                    int speechDetected = vad.isSpeechDetected() ? 1 : 0;
                    while (!vad.empty()) {
                        vad.pop();
                    }
                    result = speechDetected;
                } catch (Throwable e) {
                    Log.w("SileroVadEngine", "[VADs] voice-core-window-failed", e);
                    result = -1;
                }
            }
        } finally {
            lock.unlock();
        }
        return result;
    }

    @Override
    public void reset() {
        SileroVadManager vadEngineState = engineHolder.getVadEngineState();
        ReentrantLock lock = vadEngineState.lock;
        lock.lock();
        try {
            // Creates the Vad first if none exists, so a reset can run before any window has been
            // checked.
            vadEngineState.getOrCreateVad().reset();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setStage(int stage) {
        SileroVadManager vadEngineState = engineHolder.getVadEngineState();
        ReentrantLock lock = vadEngineState.lock;
        lock.lock();
        try {
            vadEngineState.stage = stage;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setRelaxed(boolean on) {
        SileroVadManager vadEngineState = engineHolder.getVadEngineState();
        ReentrantLock lock = vadEngineState.lock;
        lock.lock();
        try {
            vadEngineState.relaxed = on;
        } finally {
            lock.unlock();
        }
    }
}

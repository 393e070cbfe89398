/*
 * Implements the listen session's post-gate backend over 16 kHz PCM, wrapped as WAV by
 * AnalyticsTracker.pcmToWav with its 44-byte header skipped before the samples are used.
 * channelScore feeds a mel spectrogram to the ONNX model held in the SpeakerChannelClassifier
 * singleton and returns the softmax probability of the class at replayIndex. speakerAccept first
 * checks enrollment, model download and the user preference on holder.speakerGate, then compares a
 * fresh embedding with the enrolled profile. While the classifier session is null, channelScore
 * only requests loading and returns -1.
 */
package app.pelsaren

import ai.onnxruntime.OnnxTensor
import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.lorlenix.pelsaren.voicecore.NativeVoiceListenSession
import java.nio.FloatBuffer

/**
 * 声纹后门适配器。
 *
 * - [channelScore]：模型未装配时触发加载并返回 `-1f`；否则返回目标通道的 softmax 概率，失败时 `-1f`。
 * - [speakerAccept]：`pcm` 经 [AnalyticsTracker.pcmToWav] 封装为带 44B 头的 WAV；先过外层门禁，再做声纹比对。
 *   decision 翻译：PASS→1 / REJECT→0 / 其余→-1。
 */
class SpeakerGateAdapter(val holder: AsrSessionRef) : NativeVoiceListenSession.PostGateBackend {

    override fun channelScore(pcm: ByteArray): Float {
        // 模型未装配 → ensureLoaded + 返回 -1f。
        if (SpeakerChannelClassifier.session == null) {
            // Loading is requested but not awaited, so this call reports -1 and a later call uses
            // the model once the session is set.
            SpeakerChannelClassifier.ensureLoaded("voice-core")
            return -1f
        }
        // WAV 封装 + 推理：跳过 44B 头提取特征，取目标通道的 softmax 概率。
        val wav = AnalyticsTracker.pcmToWav(16000, pcm)
        val score = run {
            val session = SpeakerChannelClassifier.session ?: return@run null
            val environment = SpeakerChannelClassifier.environment
            // Without an ONNX environment or any bytes past the header there is nothing to
            // classify, so the score falls back to -1.
            if (environment == null || wav.size <= 44) return@run null
            SystemClock.elapsedRealtime()
            try {
                val body = if (wav.size <= 44) ByteArray(0) else wav.copyOfRange(44, wav.size)
                // The 1×1×64×150 shape must match the float count from MelSpectrogram.compute, or
                // tensor creation throws and the catch yields -1.
                val tensor = OnnxTensor.createTensor(
                    environment,
                    FloatBuffer.wrap(MelSpectrogram.compute(body)),
                    longArrayOf(1L, 1L, 64L, 150L)
                )
                // The finally closes the native tensor whether inference succeeds or throws.
                try {
                    val probability = session.run(mapOf(SpeakerChannelClassifier.inputName to tensor)).use { result ->
                        val logits = (result.get(0).value as Array<FloatArray>)[0]
                        val target = SpeakerChannelClassifier.replayIndex
                        // Subtracting the largest logit keeps Math.exp from overflowing; logits
                        // [2, 0] give exps [1, 0.135], sum 1.135, so index 0 scores about 0.88.
                        var max = logits[0]
                        for (logit in logits) {
                            if (logit > max) {
                                max = logit
                            }
                        }
                        val exps = DoubleArray(logits.size)
                        var sum = 0.0
                        for (i in logits.indices) {
                            exps[i] = Math.exp((logits[i] - max).toDouble())
                            sum += exps[i]
                        }
                        // An out-of-range replayIndex yields 0, not -1, so it reads as a valid low
                        // score.
                        if (!(sum <= 0.0) && target >= 0 && target < logits.size) {
                            (exps[target] / sum).toFloat()
                        } else {
                            0f
                        }
                    }
                    SystemClock.elapsedRealtime()
                    probability
                } finally {
                    tensor.close()
                }
            } catch (e: Exception) {
                AppLog.warn("SpeakerChannelClf", "classify failed")
                null
            }
        }
        return score ?: -1f
    }

    override fun speakerAccept(pcm: ByteArray): Int {
        val gate = holder.speakerGate
        val wav = AnalyticsTracker.pcmToWav(16000, pcm)
        // 外层门禁：未注册 / 模型未就绪 / 用户关闭 → SKIPPED。
        val gateOutcome: SpeakerGateOutcome? = when {
            // Checks run in this order, so a missing profile is reported before a missing model or
            // a disabled setting, and any SKIPPED here avoids embedding work.
            !gate.hasVoiceProfile() -> SpeakerGateOutcome(GateDecision.SKIPPED, false, "not-enrolled", null)
            !gate.modelStore.isModelDownloaded() -> SpeakerGateOutcome(GateDecision.SKIPPED, false, "model-not-ready", null)
            // The preference defaults to true, so the gate stays on until it is stored as false.
            !gate.appContext.applicationContext.getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE)
                .getBoolean("speaker_gate_enabled", true) -> SpeakerGateOutcome(GateDecision.SKIPPED, false, "user-off", null)
            else -> null
        }
        // 内层比对链路：时长不足 500ms 判 too-short；与已注册样本取最大余弦相似度，对比阈值。
        val outcome = gateOutcome ?: run {
            SystemClock.elapsedRealtime()
            val embedder = gate.extractorHolder
            // Bytes after the header at 32000 per second give milliseconds: 15000 bytes give 468
            // ms and are rejected as too short, while 16000 bytes give exactly 500 ms and go on.
            val result: SpeakerVerifyResult = if (maxOf(wav.size - 44, 0) * 1000 / 32000 < 500) {
                SpeakerTooShort
            } else if (!embedder.ensureExtractor()) {
                Log.w("SpeakerGate", "[SV] verify-skipped model-not-ready")
                SpeakerSkipped
            } else {
                val enrollment = gate.profileStore.loadProfile()
                // The embedding is computed only when a profile loads; either being null ends as
                // engine-skip, which returns -1.
                val features = if (enrollment != null) SpeakerEmbeddingEngine.computeEmbedding(embedder, wav) else null
                if (enrollment == null || features == null) {
                    SpeakerSkipped
                } else {
                    val embeddings = enrollment.embeddings.map { (it as StoredEmbedding).vector }
                    // A profile with no stored embeddings scores 0, which passes only if its
                    // threshold is 0 or below.
                    val best = if (embeddings.isEmpty()) {
                        0f
                    } else {
                        embeddings.maxOf { ActivityUtilsKt.cosineSimilarity(features, it) }
                    }
                    val threshold = enrollment.threshold
                    // The best match over all enrolled samples is used, and a score equal to the
                    // threshold is accepted.
                    val verdict = if (best >= threshold) SpeakerAccepted(best, threshold) else SpeakerRejected(best, threshold)
                    SystemClock.elapsedRealtime()
                    verdict
                }
            }
            when (result) {
                is SpeakerAccepted -> SpeakerGateOutcome(GateDecision.PASS, true, null, result)
                is SpeakerRejected -> SpeakerGateOutcome(GateDecision.REJECT, true, "score", result)
                is SpeakerTooShort -> SpeakerGateOutcome(GateDecision.REJECT, true, "too-short", result)
                is SpeakerSkipped -> SpeakerGateOutcome(GateDecision.SKIPPED, true, "engine-skip", result)
            }
        }
        // Every SKIPPED reason maps to -1, so the return value alone cannot tell a disabled gate
        // from a missing model.
        return when (outcome.decision) {
            GateDecision.PASS -> 1
            GateDecision.REJECT -> 0
            else -> -1
        }
    }
}

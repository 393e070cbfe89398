package app.pelsaren

import android.util.Log
import kotlinx.coroutines.delay

/**
 * Waits eight seconds, then fails the current turn if it is still active and not cancelled.
 */
suspend fun StreamingTtsClient.awaitStreamReadyTimeout() {
    delay(8_000)
    if (turnActive && !cancelRequested) {
        Log.w("StreamingBackendTts", "stream ready timeout 8000ms")
        failTurn("语音服务连接超时")
    }
}

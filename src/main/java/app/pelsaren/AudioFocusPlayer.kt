package app.pelsaren

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import kotlin.Unit

class AudioFocusPlayer(context: Context, private val assetFor: (String) -> String?) : SamplePlayer {
    /**
     * Keeps the application context so this long-lived player doesn't hold on to the caller's
     * context.
     */
    @JvmField val context: Context = context.getApplicationContext()
    private val handler = Handler(Looper.getMainLooper())
    private val audioManager: AudioManager
    internal val audioAttributes: AudioAttributes
    @JvmField val dispatchListener: CallbackDispatcher3

    @JvmField var generation = 0
    @JvmField var preparedPlayer: MediaPlayer? = null
    @JvmField internal var pending: MediaPlayer? = null
    private var request: AudioFocusRequest? = null

    init {
        this.audioManager = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.audioAttributes = AudioAttributes.Builder().setUsage(1).setContentType(1).build()
        this.dispatchListener = CallbackDispatcher3(15, this)
        CompanionVolume.getLevel(this.context)
        CompanionVolume.addListener(dispatchListener)
    }

    /**
     * Requests audio focus and, once granted, creates a MediaPlayer and prepares it asynchronously.
     * @param finish Receives a user-facing error message.
     * @param whenReady Receives the new player before it is prepared.
     * @param playing Handed to the prepared listener.
     * @param done Handed to the completion and focus-change listeners.
     */
    fun startPlayback(
        finish: SingleArgCallback,
        whenReady: SingleArgCallback,
        playing: Finishable,
        done: Finishable
    ) {
        // release() increments generation, so gen marks this attempt; each listener gets it to
        // tell stale callbacks apart.
        release()
        val gen = generation
        val focusRequest = AudioFocusRequest.Builder(2)
            .setAudioAttributes(audioAttributes)
        val listener = AudioFocusListener2(gen, this, done)
        val build = focusRequest
            .setOnAudioFocusChangeListener(listener, handler).build()
        // A thrown request counts as 0 (not granted); anything but 1 (granted) stops here before a
        // player exists.
        val result = runCatching { audioManager.requestAudioFocus(build) }.getOrDefault(0)
        if (result != 1) {
            finish.invoke("其他音频正在使用，请稍后再听")
            return
        }
        // Stored only once granted, so release() abandons only focus actually held.
        this.request = build

        try {
            // Shared by the prepared listener and the timeout task of this attempt.
            val timedOut = BooleanHolder()
            // Assigned to preparedPlayer before setup so release() can tear it down even if setup
            // throws.
            val player = MediaPlayer().also { preparedPlayer = it }.apply {
                setAudioAttributes(audioAttributes)
                val volume = CompanionVolume.getLevel(context)
                setVolume(volume, volume)
                // Callers wire the data source.
                whenReady.invoke(this)
                setOnPreparedListener(MediaPreparedListener2(gen, this@AudioFocusPlayer, this, timedOut, playing))
                setOnCompletionListener(PlaybackCompletionListener2(gen, this@AudioFocusPlayer, done))
                setOnErrorListener(AudioErrorListener(gen, this@AudioFocusPlayer, finish))
                prepareAsync()
            }

            // Gives up on a prepare that hasn't finished after 20 seconds.
            handler.postDelayed(DispatchTask2(gen, this, player, timedOut, finish), 20_000)
        } catch (e: Exception) {
            // Reports only if no newer attempt has started in the meantime.
            if (gen == this.generation) finish.invoke("试听暂时不可用，请再试一次")
        }
    }

    // Plays the sample for [id] from the path that [assetFor] resolves, or reports that it isn't ready yet.
    fun playSound(id: String, started: Finishable, finished: Finishable, failed: SingleArgCallback) {
        val path = assetFor.invoke(id)

        if (path == null) {
            // A missing path still stops whatever sample is playing before reporting.
            release()
            failed.invoke("音色准备中")
        } else {
            startPlayback(failed, TaskCallback(this, 11, path), started, finished)
        }
    }

    fun release() {
        generation++
        handler.removeCallbacksAndMessages(null)
        val post = preparedPlayer
        if (post != null) {
            // Listeners are detached first so stopping and releasing can't call back into a later
            // attempt.
            post.setOnPreparedListener(null)
            post.setOnCompletionListener(null)
            post.setOnErrorListener(null)
            // stop() throws IllegalStateException in some player states, such as still preparing;
            // ignored so release() still runs.
            runCatching { post.stop() }
            post.release()
        }
        preparedPlayer = null
        pending?.setOnPreparedListener(null)
        pending?.release()
        pending = null
        val focusRequest = request
        if (focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest)
        }
        request = null
    }

}

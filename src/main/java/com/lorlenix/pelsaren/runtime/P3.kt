package com.lorlenix.pelsaren.runtime

import app.pelsaren.SingleArgCallback
import com.lorlenix.pelsaren.frameocean.NativeFrameOceanSessionActor

/**
 * The frame-ocean session runtime as the playback controllers see it: a thin front over the native
 * session actor (NativeFrameOceanSessionActor). Inactive whenever the native library or its
 * handle is missing; every call then does nothing.
 */
object P3 {
    /** True while the native session actor has a live handle. */
    @JvmStatic
    fun isActive(): Boolean = NativeFrameOceanSessionActor.isAvailable()

    /** Creates the native actor on first use; false when the library is not there. */
    @JvmStatic
    fun isEnabled(): Boolean = NativeFrameOceanSessionActor.ensureInitialized()

    fun isAvailable(): Boolean = NativeFrameOceanSessionActor.isAvailable()

    /** Points the actor at the call endpoint; agent is the session the actor serves. */
    fun startSession(baseUrl: String, token: String?, agent: String?) {
        if (!NativeFrameOceanSessionActor.ensureInitialized()) return
        NativeFrameOceanSessionActor.configure(baseUrl, token.orEmpty(), agent.orEmpty())
    }

    /** Asks the actor to prepare the opening for activeState; onDone gets true or false. */
    fun reserve(activeState: String, onDone: SingleArgCallback) {
        NativeFrameOceanSessionActor.prepareOpening(activeState, onDone)
    }

    /** The play state the actor prepared, taken once; null when none is ready. */
    fun getSessionId(): String? = NativeFrameOceanSessionActor.consumePreparedPlayState()

    /** Reports the host's speech: started (speaking) or ended, in activeState. */
    fun updateState(activeState: String, speaking: Boolean) {
        if (speaking) {
            NativeFrameOceanSessionActor.speechStarted(activeState, false, false)
        } else {
            NativeFrameOceanSessionActor.speechEnded(activeState)
        }
    }

    /** Native playback takes over from activeState, starting from a microphone event. */
    fun play(activeState: String) {
        NativeFrameOceanSessionActor.speechStarted(activeState, true, false)
    }

    fun sendMoment(moment: String, category: String, activeState: String?) {
        NativeFrameOceanSessionActor.requestGameEvent(moment, category, activeState.orEmpty())
    }

    fun stop() {
        NativeFrameOceanSessionActor.release()
    }
}

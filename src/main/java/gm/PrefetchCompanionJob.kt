/*
 * Sets a new cache key as the lookup credential. If the task queue is idle, it reads the pending
 * key and time together under the repository lock and looks them up, returning false when busy or
 * nothing is pending.
 */
package gm

import app.pelsaren.*

class PrefetchCompanionJob(private val session: CallSession) {
    suspend fun run(): Boolean {
        val key = session.createCacheKey()
        session.lookup.setCredential(key)
        session.callbacks.isEnabled()
        if (TaskQueue.isBusy()) return false
        val pending = session.lookup.let { repo ->
            synchronized(repo) { repo.pendingKey?.let { it to repo.pendingTime } }
        } ?: return false
        return session.lookup.lookup(pending.first, pending.second)
    }
}

package gm

import app.pelsaren.*

class PrefetchCompanionJob(private val session: CallSession) {
    suspend fun run(): Boolean {
        val key = session.createCacheKey()
        session.sessionRepository.cache(key)
        session.callbacks.isEnabled()
        // Returns false when the queue is busy or nothing is pending.
        if (TaskQueue.isBusy()) return false
        val pending = session.sessionRepository.let { repo ->
            synchronized(repo) { repo.pendingKey?.let { it to repo.pendingTime } }
        } ?: return false
        return session.sessionRepository.lookup(pending.first, pending.second)
    }
}

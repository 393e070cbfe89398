/*
 * Stops a session in order: join the engine, cancel and join the job, close the session, wait up
 * to 15 s; reader and resource always close.
 */
package app.pelsaren

import kotlinx.coroutines.withTimeout

suspend fun closeSessionJob(session: AsrSessionRef) {
    session.sessionHolder.engine.join()
    val job = session.job
    job.cancel(null)
    job.join()
    try {
        session.currentSession().close()
        withTimeout(15_000) {
            sheetLoadContinuation(session)
        }
    } finally {
        session.reader.close()
        session.resource.close()
    }
}

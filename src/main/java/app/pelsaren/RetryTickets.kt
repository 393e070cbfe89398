package app.pelsaren

/** Kind 1 (CallSession): no consume of the ticket's entitlement happened since it was taken. */
internal fun RetryTracker.isCurrent(ticket: Ticket): Boolean =
    synchronized(this) { (cursors[ticket.entitlement] ?: 0L) == ticket.revision }

/** Kind 1: the ticket is current and its entitlement's cached authorization is still valid. */
internal fun RetryTracker.isUnchanged(ticket: Ticket): Boolean =
    synchronized(this) { isCurrent(ticket) && ticket.entitlement !in invalidated }

/** Kind 1: a fresh authorization was stored for a current ticket, so its entitlement is valid again. */
internal fun RetryTracker.commitTicket(ticket: Ticket): Boolean =
    synchronized(this) {
        if (!isCurrent(ticket)) return@synchronized false
        invalidated.remove(ticket.entitlement)
        true
    }

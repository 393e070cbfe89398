/*
 * Passes a call message's session, caller and timestamp to the client's session resolution.
 */
package app.pelsaren

private suspend fun callForward(message: CallMessage, client: CallSession) =
        client.resolveSession(message.session, message.caller, message.timestamp)

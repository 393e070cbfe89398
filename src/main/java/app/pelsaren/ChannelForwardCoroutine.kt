package app.pelsaren

/**
 * Returns resolveSession's result for the message's session, caller and timestamp.
 */
private suspend fun callForward(message: CallMessage, client: ChannelClient) =
        client.resolveSession(message.session, message.caller, message.timestamp)

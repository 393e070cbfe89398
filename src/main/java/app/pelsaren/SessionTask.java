package app.pelsaren;

/**
 * The voice session client's tasks: kinds 0 and 1 are its listeners on the conversation state
 * (strong and weak registration), which reconnect so the next start frame carries the new session
 * and match; kind 2 is the scheduled reconnect.
 */
public final class SessionTask implements Runnable {
    public final VoiceSessionClient client;
    public final int kind;

    public SessionTask(VoiceSessionClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind reconnects only while the client is started; connect() replaces the socket
        // and bumps its generation.
        if (this.client.started.get()) {
            this.client.connect();
        }
    }
}

package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * Work of one voice connection, posted to the overlay service's handler: it runs only while the
 * client is still on the connection generation it was posted for and the service is alive.
 */
public final class SessionBoundTask implements Runnable {
    public final CompanionOverlayService service;
    public final VoiceSessionClient client;
    public final int generation;
    public final Finishable task;

    public SessionBoundTask(CompanionOverlayService service, VoiceSessionClient client, int generation, Finishable task) {
        this.service = service;
        this.client = client;
        this.generation = generation;
        this.task = task;
    }

    @Override
    public final void run() {
        if (service.destroyed || client.generation != generation) {
            return;
        }
        task.invoke();
    }
}

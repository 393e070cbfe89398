package app.pelsaren;

import java.util.concurrent.CountDownLatch;

/**
 * The listener of a server-sent event stream read by SseCallback: the stream opened, each event
 * (id, type, data), a failure. latch is counted down when the stream ends normally.
 */
public abstract class SseListener {
    public CountDownLatch latch;

    public void onOpen(SseCallback source, HttpResponse response) {
    }

    public void onEvent(SseCallback source, String id, String type, String data) {
    }

    public void onFailure(SseCallback source, Throwable error, HttpResponse response) {
    }
}

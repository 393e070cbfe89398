package app.pelsaren;

/**
 * A named worker thread (what kotlin.concurrent.thread makes).
 */
public class NamedThread extends Thread {
    public NamedThread(String name, Runnable body) {
        super(body, name);
    }
}

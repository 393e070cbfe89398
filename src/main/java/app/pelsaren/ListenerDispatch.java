package app.pelsaren;

/** Delivers one value to a listener when run (kind 0: a Boolean visibility flag). */
public final class ListenerDispatch implements Runnable {
    public final SingleArgCallback listener;
    public final boolean value;
    public final int kind;

    public ListenerDispatch(SingleArgCallback listener, boolean value, int kind) {
        this.listener = listener;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.invoke(value);
    }
}

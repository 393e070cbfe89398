package app.pelsaren;

/**
 * Told when a presented menu closes (closing: the whole menu tree) and asked whether it takes a
 * submenu that opens (shouldRetry: true when handled).
 */
public interface RecordStateListener {
    void onStateChanged(MenuBuilder menu, boolean closing);

    boolean shouldRetry(MenuBuilder menu);
}

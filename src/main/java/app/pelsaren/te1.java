package app.pelsaren;

public interface te1 {
    /**
     * Returns a boolean decision for the given item.
     */
    boolean a(df1 item);
}

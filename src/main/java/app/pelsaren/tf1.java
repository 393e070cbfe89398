package app.pelsaren;

public interface tf1 {
    /**
     * closeAll is passed through as given, together with the menu.
     */
    void c(ue1 menu, boolean closeAll);

    boolean j(ue1 menu);
}

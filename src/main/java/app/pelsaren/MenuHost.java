package app.pelsaren;

import java.util.concurrent.CopyOnWriteArrayList;

/** The MenuCallbacks (menu providers) added to a toolbar, in the order they were added. */
public class MenuHost {
    public final CopyOnWriteArrayList b = new CopyOnWriteArrayList();
}

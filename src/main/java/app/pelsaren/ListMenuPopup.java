package app.pelsaren;

import android.content.Context;
import android.widget.ListView;

/** The list of a menu popup; hoverListener is told when the pointer enters or leaves an item. */
public class ListMenuPopup extends ListView {
    public final boolean overflowOnly;
    public MenuCallback hoverListener;

    public ListMenuPopup(Context context, boolean overflowOnly) {
        super(context);
        this.overflowOnly = overflowOnly;
    }

    public void setHoverListener(MenuCallback hoverListener) {
        this.hoverListener = hoverListener;
    }
}

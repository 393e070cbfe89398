package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A ListPopupWindow whose subclasses make the list view it shows (createPopup; overflowOnly is
 * true for a list that shows only overflow items).
 */
public abstract class PopupMenuBase extends ListPopupWindow {
    public PopupMenuBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract ListView createPopup(Context context, boolean overflowOnly);
}

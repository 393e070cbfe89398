package app.pelsaren;

import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;

/**
 * An ActionMenuView with its presenter (t), item-click callback (A) and menu callback (v) in view,
 * as the toolbar menu callbacks read them.
 */
public class MenuItemsView extends ActionMenuView {
    public OverflowPresenter t;
    public ResultMarker A;
    public MenuSelectionCallback v;

    public MenuItemsView(Context context) {
        super(context);
    }
}

/*
 * Layout-change listener whose kind picks both the target and the reaction. Kind 0 sizes and
 * offsets a SearchView's suggestion drop-down to match its edit frame. Kind 2 records an
 * AnchoredTooltip's anchor screen x and the visible window frame. The default kind gives a
 * HomeFragment the view's width once.
 */
package app.pelsaren;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                SearchView searchView = (SearchView) obj;
                View dropDownAnchor = searchView.findViewById(R.id.search_edit_frame);
                // A width of 1 or less means the edit frame is not laid out yet, so the drop-down
                // is left alone until a later layout pass.
                if (dropDownAnchor.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.findViewById(R.id.search_plate).getPaddingLeft();
                    Rect rect = new Rect();
                    boolean isLayoutRtl = ViewHelper.isLayoutRtl(searchView);
                    // When iconified by default, space is reserved for the icon column: icon width
                    // plus the text's left padding. Otherwise 0 is used.
                    int dimensionPixelSize = searchView.isIconfiedByDefault() ? resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left) : 0;
                    AutoCompleteTextView queryText = searchView.findViewById(R.id.search_src_text);
                    queryText.getDropDownBackground().getPadding(rect);
                    // The drop-down background's own padding is undone so its content lines up
                    // with the plate. For example, left-to-right with plate padding 16, background
                    // left padding 4 and icon space 0 gives an offset of 12. In right-to-left,
                    // only the background padding is undone.
                    queryText.setDropDownHorizontalOffset(isLayoutRtl ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize));
                    queryText.setDropDownWidth((dropDownAnchor.getWidth() + rect.left + rect.right + dimensionPixelSize) - paddingLeft);
                    return;
                }
                return;
            case 1:
                ((BottomAppBar.Behavior) obj).getClass();
                throw null;
            case 2:
                AnchoredTooltip tooltip = (AnchoredTooltip) obj;
                int defaultStyle = AnchoredTooltip.DEFAULT_STYLE;
                tooltip.getClass();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                tooltip.anchorScreenX = location[0];
                view.getWindowVisibleDisplayFrame(tooltip.visibleFrame);
                return;
            default:
                if (view.getWidth() <= 0) {
                    return;
                }
                // The listener removes itself on the first layout with a positive width, so
                // layoutRecentGames runs once. Zero-width passes keep it registered.
                view.removeOnLayoutChangeListener(this);
                HomeFragment homeFragment = (HomeFragment) obj;
                String str = HomeFragment.lastSelectedTab;
                homeFragment.layoutRecentGames(view.getWidth());
                return;
        }
    }
}

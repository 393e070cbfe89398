/*
 * Restores the home screen's layout when the dialog it listens to is dismissed. The constructor
 * captures the views to restore, the values to put back (background, padding, title text, size,
 * typeface and icon visibility, play content height) and three lists giving each moved view's
 * parent, index and layout params. onDismiss closes the popup, removes the modes view from the
 * games container, writes those values back and reinserts each moved view. It then clears the
 * fragment's dialog and game list references and repopulates the play games if the fragment's view
 * is ready.
 */
package app.pelsaren;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlenix.pelsaren.databinding.ViewGameCompanionModesBinding;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ModeMenuDismissListener implements DialogInterface.OnDismissListener {
    public final Drawable backgroundDrawable;
    public final LinearLayout games;
    public final ViewGameCompanionModesBinding modes;
    public final PopupWindow modeMenu;
    public final LinearLayout playContent;
    /**
     * Left, top, right and bottom padding; onDismiss reads indices 0 to 3, so at least four
     * entries are needed.
     */
    public final int[] previousPadding;
    /**
     * A View visibility constant, passed straight to setVisibility.
     */
    public final int titleIconVisibility;
    public final TextView titleView;

    public final CharSequence titleText;
    /**
     * A pixel size: it is applied with setTextSize unit 0, which is TypedValue.COMPLEX_UNIT_PX.
     */
    public final float titleSize;
    public final Typeface titleTypeface;
    public final ImageView titleIcon;
    /**
     * Entry i pairs with entry i of parents, positions and params, so those three lists must be at
     * least as long as this one.
     */
    public final List<? extends ViewGroup> moved;
    public final int playContentHeight;
    public final HomeFragment fragment;

    /**
     * The three ArrayLists are stored by reference, not copied, so changes the caller makes before
     * dismissal show up in onDismiss.
     */
    public ModeMenuDismissListener(PopupWindow popupWindow, LinearLayout linearLayout, ViewGameCompanionModesBinding viewGameCompanionModesBinding, LinearLayout linearLayout2, Drawable drawable, int[] iArr, TextView textView, CharSequence charSequence, float f, Typeface typeface, ImageView imageView, int i, List<? extends ViewGroup> list, HomeFragment homeFragment, int i2, ArrayList<ViewGroup> list2, ArrayList<Integer> list3, ArrayList<ViewGroup.LayoutParams> list4) {
        this.modeMenu = popupWindow;
        this.games = linearLayout;
        this.modes = viewGameCompanionModesBinding;
        this.playContent = linearLayout2;
        this.backgroundDrawable = drawable;
        this.previousPadding = iArr;
        this.titleView = textView;
        this.titleText = charSequence;
        this.titleSize = f;
        this.titleTypeface = typeface;
        this.titleIcon = imageView;
        this.titleIconVisibility = i;
        this.moved = list;
        this.fragment = homeFragment;
        this.playContentHeight = i2;
        this.parents = list2;
        this.positions = list3;
        this.params = list4;
    }

    /**
     * These fields are declared after the constructor but are still assigned in it.
     */
    public final List<ViewGroup> parents;
    public final List<Integer> positions;
    public final List<ViewGroup.LayoutParams> params;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ViewGroup viewGroup;
        PopupWindow modeMenu = this.modeMenu;
        d10.o(modeMenu, "$modeMenu");
        LinearLayout linearLayout = this.games;
        d10.o(linearLayout, "$games");
        ViewGameCompanionModesBinding viewGameCompanionModesBinding = this.modes;
        d10.o(viewGameCompanionModesBinding, "$modes");
        LinearLayout linearLayout2 = this.playContent;
        d10.o(linearLayout2, "$playContent");
        int[] iArr = this.previousPadding;
        d10.o(iArr, "$previousPadding");
        TextView titleView = this.titleView;
        d10.o(titleView, "$titleView");
        ImageView imageView = this.titleIcon;
        d10.o(imageView, "$titleIcon");
        List<? extends ViewGroup> moved = this.moved;
        d10.o(moved, "$moved");
        HomeFragment homeFragment = this.fragment;
        d10.o(homeFragment, "this$0");
        List<ViewGroup> parents = this.parents;
        d10.o(parents, "$parents");
        List<Integer> positions = this.positions;
        d10.o(positions, "$positions");
        List<ViewGroup.LayoutParams> params = this.params;
        d10.o(params, "$params");
        // The PopupWindow is a separate window from the dialog whose dismissal called this, so it
        // is closed here as well.
        modeMenu.dismiss();
        linearLayout.removeView(viewGameCompanionModesBinding.getRoot());
        // The existing LayoutParams object is changed and set again, which makes the view lay
        // itself out with the restored height.
        ViewGroup.LayoutParams layoutParams = linearLayout2.getLayoutParams();
        layoutParams.height = this.playContentHeight;
        linearLayout2.setLayoutParams(layoutParams);
        linearLayout.setBackground(this.backgroundDrawable);
        linearLayout.setPadding(iArr[0], iArr[1], iArr[2], iArr[3]);
        titleView.setText(this.titleText);
        titleView.setTextSize(0, this.titleSize);
        titleView.setTypeface(this.titleTypeface);
        imageView.setVisibility(this.titleIconVisibility);
        // Put every moved view back into its original parent at its original position.
        Iterator<? extends ViewGroup> it = moved.iterator();
        // i is the index of the current child in moved and is used to read the three parallel
        // lists.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ViewGroup child = it.next();
            int next = i + 1;
            // i can only be negative after int overflow, where s21.h1 runs and the null throw ends
            // the method with a NullPointerException.
            if (i < 0) {
                s21.h1();
                throw null;
            }
            int index = i;
            // A view that still has a parent must be detached first, because ViewGroup.addView
            // throws if the child is already attached.
            ViewParent parent = child.getParent();
            if ((parent instanceof ViewGroup)) {
                viewGroup = (ViewGroup) parent;
            } else {
                viewGroup = null;
            }
            if (viewGroup != null) {
                viewGroup.removeView(child);
            }
            ViewGroup originalParent = parents.get(index);
            int position = positions.get(index).intValue();
            int childCount = parents.get(index).getChildCount();
            // The saved index is clamped to the parent's current child count: saved position 5
            // with only 3 children inserts at index 3, so it stays in range if earlier children
            // were not restored.
            originalParent.addView(child, Math.min(position, childCount), params.get(index));
            i = next;
        }
        // Clearing these references lets the fragment build a new dialog and game list later;
        // populatePlayGames is skipped if isViewReady is false.
        homeFragment.gameCompanionDialog = null;
        homeFragment.lastGameList = null;
        if (homeFragment.isViewReady()) {
            homeFragment.populatePlayGames(false);
        }
    }
}

/*
 * Array adapter for a DropdownTextView's list that highlights the row whose text equals the
 * owner's current text. updateColors turns the owner's rippleColor and selectedItemColor into two
 * cached ColorStateLists, and getView builds each row's background from them. The constructor
 * calls updateColors once; the cached lists change only when it is called again after the owner's
 * colors change.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class TintedArrayAdapter extends ArrayAdapter {
    public ColorStateList rippleTint;
    public ColorStateList rippleColors;
    public final DropdownTextView owner;

    public TintedArrayAdapter(DropdownTextView owner, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.owner = owner;
        updateColors();
    }

    /**
     * rippleColors maps the pressed state to the ripple's pressed color and every other state to
     * 0, and is null when the owner has no rippleColor.
     */
    public final void updateColors() {
        DropdownTextView owner = this.owner;
        ColorStateList ripple = owner.rippleColor;
        ColorStateList selectedList = null;
        ColorStateList pressedList;
        if ((ripple != null ? 1 : 0) == 0) {
            pressedList = null;
        } else {
            int[] colors = new int[2];
            int[] pressedState = {android.R.attr.state_pressed};
            colors[0] = ripple.getColorForState(pressedState, 0);
            colors[1] = 0;
            int[][] states = {pressedState, new int[0]};
            pressedList = new ColorStateList(states, colors);
        }
        rippleColors = pressedList;
        // rippleTint is built only with a non-zero selected color and a ripple color: selected and
        // hovered states lay the ripple's color for that state over the selected color, and the
        // default state is the plain selected color.
        if (owner.selectedItemColor != 0 && owner.rippleColor != null) {
            int[] colors = new int[3];
            int[] hoveredState = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int selectedColor = owner.rippleColor.getColorForState(selectedState, 0);
            int hoveredColor = owner.rippleColor.getColorForState(hoveredState, 0);
            colors[0] = ColorUtils.compositeOver(selectedColor, owner.selectedItemColor);
            colors[1] = ColorUtils.compositeOver(hoveredColor, owner.selectedItemColor);
            colors[2] = owner.selectedItemColor;
            int[][] states = {selectedState, hoveredState, new int[0]};
            selectedList = new ColorStateList(states, colors);
        }
        rippleTint = selectedList;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            DropdownTextView owner = this.owner;
            // A row counts as selected when its text matches the owner's text exactly, character
            // for character.
            boolean contentEquals = owner.getText().toString().contentEquals(textView.getText());
            Drawable drawable = null;
            // Rows that are not selected get a null background, which also clears the background
            // left on a recycled convertView.
            if (contentEquals && owner.selectedItemColor != 0) {
                ColorDrawable background = new ColorDrawable(owner.selectedItemColor);
                // With a ripple available, the tinted color becomes the ripple's content;
                // otherwise the row shows the flat selected color.
                if (rippleColors != null) {
                    DrawableTintUtils.setTintList(background, this.rippleTint);
                    drawable = new RippleDrawable(rippleColors, background, null);
                } else {
                    drawable = background;
                }
            }
            WeakHashMap viewMap = ViewCompatCache.viewMap;
            ViewCompat.setBackground(textView, drawable);
        }
        return itemView;
    }
}

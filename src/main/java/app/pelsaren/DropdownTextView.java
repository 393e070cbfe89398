package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The text field of an exposed dropdown. Its list rows (TintedArrayAdapter) highlight the entry
 * equal to the field's text with selectedItemColor (0 for none) and press it with rippleColor.
 */
public class DropdownTextView extends AppCompatAutoCompleteTextView {
    public ColorStateList rippleColor;
    public int selectedItemColor;

    public DropdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

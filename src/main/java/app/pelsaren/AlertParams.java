/*
 * A plain holder of mostly writable fields: title or custom title view, icon, message, three
 * button texts each with its listener, a list given as item texts or as an adapter, a custom view
 * and a key listener.
 */
package app.pelsaren;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What a DialogBuilder collects before create copies it into the dialog's DialogController.
 */
public final class AlertParams {
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    /**
     * The list can be given as plain item texts here or as the adapter below.
     */
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    /**
     * Read together with checkedItem below, which holds the checked position.
     */
    public boolean singleChoice;
    // -1 means no item is checked.
    public int checkedItem = -1;
    public View view;
    public DialogInterface.OnKeyListener onKeyListener;

    public AlertParams(Context context) {
        this.context = context;
        // The inflater comes from the context passed in; context and inflater are final while
        // every other field stays writable.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}

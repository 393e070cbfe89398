/*
 * One class that fills several unrelated roles, where the meaning of target and themeResId depends
 * on which constructor ran. The roles are an alert-dialog builder over AlertParams, a sparse map
 * of view-type wrappers for SessionFactory, and a bitmap compressor (format plus quality) for
 * Transformer2. It also serves as a bottom-sheet state setter for ViewPredicate and as a position
 * cursor over a List. Each method casts target to the type its own role needs, so a call that
 * belongs to a different role throws ClassCastException. In the dialog role, the setters fill
 * AlertParams and create copies those values into a new dialog's controller.
 */
package app.pelsaren;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;


import com.bumptech.glide.load.Options;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class DialogBuilder implements SessionFactory, Transformer2, ViewPredicate {
    /**
     * Role-dependent payload: AlertParams, SparseArray of SessionHandle, Bitmap.CompressFormat,
     * BottomSheetBehavior or List.
     */
    public Object target;
    /**
     * Role-dependent number: dialog theme, compression quality, bottom-sheet state or list index.
     */
    public int themeResId;

    public DialogBuilder(Context context) {
        this(context, AppAlertDialog.resolveDialogTheme(context, 0));
    }

    /**
     * The context wrapper gets the resolved theme, but themeResId keeps the raw argument, and
     * create passes that raw value on to AppAlertDialog.
     */
    public DialogBuilder(Context context, int i) {
        this.target = new AlertParams(new ContextThemeWrapper(context, AppAlertDialog.resolveDialogTheme(context, i)));
        this.themeResId = i;
    }

    public DialogBuilder() {
    }

    /**
     * Kind 4 prepares transform to write JPEG at quality 100, and any kind other than 4, 7 and 9
     * gives an empty wrapper map for createSession.
     */
    public DialogBuilder(int i) {
        // The kind selects what is stored; kind 9 leaves both fields unset.
        if (i == 4) {
            this.themeResId = 100;
            this.target = Bitmap.CompressFormat.JPEG;
        } else if (i == 7) {
            this.themeResId = 0;
            this.target = CharacterSet.NUMERIC;
        } else if (i != 9) {
            this.target = new SparseArray<>();
            this.themeResId = 0;
        }
    }

    public DialogBuilder(int i, Object obj) {
        this.target = obj;
        this.themeResId = i;
    }

    /**
     * Wraps the single entry in a one-element array.
     */
    public DialogBuilder(int i, ListEntry entry) {
        this.themeResId = i;
        this.target = new ListEntry[]{entry};
    }

    public DialogBuilder(int i, Object[] objectArr) {
        this.themeResId = i;
        this.target = objectArr;
    }

    @Override // app.pelsaren.SessionFactory
    public final SessionHandle createSession(int i) {
        SessionHandle wrapper = (SessionHandle) ((SparseArray) this.target).get(i);
        if (wrapper != null) {
            return wrapper;
        }
        throw new IllegalArgumentException(HashUtils.concatNumber("Cannot find the wrapper for global view type ", i));
    }

    public AppAlertDialog create() {
        AppAlertDialog alertDialog = new AppAlertDialog(((AlertParams) this.target).context, this.themeResId);
        AlertParams alertParams = (AlertParams) this.target;
        DialogController controller = alertDialog.controller;
        // A custom title view takes precedence: when one is set, the title text and icon are never
        // copied.
        if (alertParams.customTitleView != null) {
            controller.customTitleView = alertParams.customTitleView;
        } else {
            if (alertParams.title != null) {
                controller.title = alertParams.title;
                TextView textView = controller.titleView;
                // The controller's views may not be inflated yet, so each value is stored on the
                // controller and is pushed into a view only if that view exists.
                if (textView != null) {
                    textView.setText(alertParams.title);
                }
            }
            if (alertParams.icon != null) {
                controller.icon = alertParams.icon;
                // The resource icon id is zeroed so that only the drawable is kept.
                controller.iconId = 0;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    imageView.setVisibility(0);
                    controller.iconView.setImageDrawable(alertParams.icon);
                }
            }
        }
        if (alertParams.message != null) {
            controller.message = alertParams.message;
            TextView textView2 = controller.messageView;
            if (textView2 != null) {
                textView2.setText(alertParams.message);
            }
        }
        if (alertParams.positiveButtonText != null) {
            // -1, -2 and -3 are the DialogInterface positive, negative and neutral button ids.
            controller.setButton(-1, alertParams.positiveButtonText, alertParams.positiveButtonListener);
        }
        if (alertParams.negativeButtonText != null) {
            controller.setButton(-2, alertParams.negativeButtonText, alertParams.negativeButtonListener);
        }
        if (alertParams.neutralButtonText != null) {
            controller.setButton(-3, alertParams.neutralButtonText, alertParams.neutralButtonListener);
        }
        // A list is built when items or an adapter is given, and a supplied adapter is used in
        // place of the items. The row layout depends on singleChoice.
        if (alertParams.items != null || alertParams.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) alertParams.inflater.inflate(controller.listLayout, null);
            int i = alertParams.singleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            ListAdapter stableArrayAdapter = alertParams.adapter;
            if (stableArrayAdapter == null) {
                stableArrayAdapter = new StableArrayAdapter(alertParams.context, i, android.R.id.text1, alertParams.items);
            }
            controller.listAdapter = stableArrayAdapter;
            controller.checkedItem = alertParams.checkedItem;
            if (alertParams.onClickListener != null) {
                listView.setOnItemClickListener(new ListItemClickHandler(alertParams, 0, controller));
            }
            if (alertParams.singleChoice) {
                // Choice mode 1 is single choice, so one row stays checked.
                listView.setChoiceMode(1);
            }
            controller.listView = listView;
        }
        View view = alertParams.view;
        if (view != null) {
            controller.customView = view;
            // A custom view replaces any layout resource and clears the spacing flag.
            controller.customLayoutRes = 0;
            controller.viewSpacingSpecified = false;
        }
        alertParams.getClass();
        // Cancelable and cancel-on-outside-touch are always true, and the cancel and dismiss
        // listeners are always null whatever the params hold. Only the key listener is copied from
        // the params.
        alertDialog.setCancelable(true);
        alertParams.getClass();
        alertDialog.setCanceledOnTouchOutside(true);
        alertParams.getClass();
        alertDialog.setOnCancelListener(null);
        alertParams.getClass();
        alertDialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = ((AlertParams) this.target).onKeyListener;
        if (onKeyListener != null) {
            alertDialog.setOnKeyListener(onKeyListener);
        }
        return alertDialog;
    }

    @Override // app.pelsaren.ViewPredicate
    public final boolean matches(View view) {
        ((BottomSheetBehavior) this.target).setState(this.themeResId);
        return true;
    }

    public final boolean hasMore() {
        // The cursor has more while its index is below the list size: index 2 with size 3 gives
        // true, and index 3 gives false.
        return this.themeResId < ((List) this.target).size();
    }

    public DialogBuilder setCustomView(View view) {
        AlertParams alertParams = (AlertParams) this.target;
        alertParams.view = view;
        alertParams.getClass();
        alertParams.getClass();
        return this;
    }

    public DialogBuilder setMessage(int i) {
        ((AlertParams) this.target).message = ((AlertParams) this.target).context.getText(i);
        return this;
    }

    /** Sets the title, not the message, as setTitle(CharSequence) does. */
    public DialogBuilder setMessageText(CharSequence charSequence) {
        ((AlertParams) this.target).title = charSequence;
        return this;
    }

    public DialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        ((AlertParams) this.target).negativeButtonText = ((AlertParams) this.target).context.getText(i);
        ((AlertParams) this.target).negativeButtonListener = onClickListener;
        return this;
    }

    public DialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        ((AlertParams) this.target).positiveButtonText = ((AlertParams) this.target).context.getText(i);
        ((AlertParams) this.target).positiveButtonListener = onClickListener;
        return this;
    }

    /** The dialog parameters this builder fills (Kotlin callers set them directly). */
    public final AlertParams getParams() {
        return (AlertParams) this.target;
    }

    public DialogBuilder setTitle(CharSequence title) {
        ((AlertParams) this.target).title = title;
        return this;
    }

    public DialogBuilder setTitle(int i) {
        ((AlertParams) this.target).title = ((AlertParams) this.target).context.getText(i);
        return this;
    }

    public final AppAlertDialog show() {
        AppAlertDialog alertDialog = create();
        alertDialog.show();
        return alertDialog;
    }

    @Override // app.pelsaren.Transformer2
    public final ItemSource2 transform(ItemSource2 itemSource2, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) itemSource2.get()).compress((Bitmap.CompressFormat) this.target, this.themeResId, byteArrayOutputStream);
        itemSource2.reset();
        return new ImageResource(byteArrayOutputStream.toByteArray());
    }

    @Override // app.pelsaren.SessionFactory
    public final RangeMapper wrapSession(SessionHandle wrapper) {
        ViewTypeLookup rangeMapper = new ViewTypeLookup();
        rangeMapper.factory = this;
        rangeMapper.localToGlobal = new SparseIntArray(1);
        rangeMapper.globalToLocal = new SparseIntArray(1);
        rangeMapper.wrapper = wrapper;
        return rangeMapper;
    }
}

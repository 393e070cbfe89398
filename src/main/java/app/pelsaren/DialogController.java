/*
 * Holds the text, icons, button listeners and layout choices of one appcompat-style alert dialog
 * and the helpers that build its views. Layout ids are read once from the theme in the
 * constructor; the remaining fields are filled afterwards. Button listeners are stored as Messages
 * on a main-thread Handler, so a click dispatches by sending a copy of the stored message and the
 * listener runs on the main thread.
 */
package app.pelsaren;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

/**
 * State of one alert dialog (the app's own copy of appcompat's package-private AlertController).
 * DialogBuilder fills it; AppAlertDialog.onCreate installs it into the window.
 */
public final class DialogController {
    public final Context context;
    public final AppCompatDialog dialog;
    public final DialogInterface dialogInterface;
    public final Window window;
    // Delivers the button messages and the dismiss message (what 1) on the main thread.
    public final Handler handler;
    /**
     * One shared click listener for the dialog's buttons, tied back to this controller.
     */
    public final View.OnClickListener buttonHandler = new ClickDispatcher(1, this);

    // Layouts from the theme's alertDialogStyle.
    public final int layoutResource;
    public final int listLayout;
    public final int singleChoiceItemLayout;
    public final int listItemLayout;
    public final boolean showTitle;
    public final int buttonIconSize;

    /**
     * Title, icon and message values and the views that show them; iconId and icon are set apart
     * from each other.
     */
    public CharSequence title;
    public TextView titleView;
    public View customTitleView;
    public Drawable icon;
    public int iconId;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public NestedScrollView scrollView;

    public View customView;
    public int customLayoutRes;
    public boolean forceInverseBackground;
    public boolean viewSpacingSpecified;

    /**
     * List mode state: the adapter to show and the checked row for single-choice lists.
     */
    public AlertController$RecycleListView listView;
    public ListAdapter listAdapter;
    // -1 means no checked item.
    public int checkedItem = -1;

    /**
     * Per button the view, label, icon and the Message whose copy is sent on click; a null Message
     * means the button has no listener.
     */
    public Button positiveButton;
    public CharSequence positiveText;
    public Drawable positiveIcon;
    public Message positiveMessage;
    public Button negativeButton;
    public CharSequence negativeText;
    public Drawable negativeIcon;
    public Message negativeMessage;
    public Button neutralButton;
    public CharSequence neutralText;
    public Drawable neutralIcon;
    public Message neutralMessage;

    public DialogController(Context context, AppCompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.dialogInterface = dialog;
        this.window = window;
        this.handler = new ButtonMessages(dialog);
        // Reads the AlertDialog attributes through the theme's alertDialogStyle; missing list
        // layouts and icon size fall back to 0, the main layout to appcompat's material alert
        // layout, and showTitle to true.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        this.layoutResource = a.getResourceId(R.styleable.AlertDialog_android_layout, R.layout.abc_alert_dialog_material);
        this.listLayout = a.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        this.singleChoiceItemLayout = a.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = a.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        this.showTitle = a.getBoolean(R.styleable.AlertDialog_showTitle, true);
        this.buttonIconSize = a.getDimensionPixelSize(R.styleable.AlertDialog_buttonIconDimen, 0);
        // The TypedArray must be recycled once its values are copied out.
        a.recycle();
        // The layout carries its own title template.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** True when the view or any view below it edits text. */
    public static boolean canTextInput(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        // Children are searched from last to first and depth first; the first text editor found
        // ends the walk.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (canTextInput(group.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The panel to use: the custom layout's panel when it has one (the template's panel is then
     * removed), else the template's. A ViewStub is inflated first.
     */
    public static ViewGroup resolvePanel(View customPanel, View defaultPanel) {
        // Without a custom panel the template's own panel is used; a ViewStub there is inflated
        // and its inflated view returned.
        if (customPanel == null) {
            if (defaultPanel instanceof ViewStub) {
                defaultPanel = ((ViewStub) defaultPanel).inflate();
            }
            return (ViewGroup) defaultPanel;
        }
        // The template panel is taken out of its parent so the two panels are never shown
        // together.
        if (defaultPanel != null) {
            ViewParent parent = defaultPanel.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(defaultPanel);
            }
        }
        if (customPanel instanceof ViewStub) {
            customPanel = ((ViewStub) customPanel).inflate();
        }
        return (ViewGroup) customPanel;
    }

    /** Sets a button's text and click listener; which is BUTTON_POSITIVE (-1), NEGATIVE (-2) or NEUTRAL (-3). */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // The message carries the button constant as what and the listener as obj, which is what
        // ButtonMessages reads on dispatch.
        Message msg = listener != null ? this.handler.obtainMessage(which, listener) : null;
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.positiveText = text;
                this.positiveMessage = msg;
                // Setting text clears any icon set earlier for the same button.
                this.positiveIcon = null;
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                this.negativeText = text;
                this.negativeMessage = msg;
                this.negativeIcon = null;
                return;
            case DialogInterface.BUTTON_NEUTRAL:
                this.neutralText = text;
                this.neutralMessage = msg;
                this.neutralIcon = null;
                return;
            // Any other value is rejected rather than silently ignored.
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /** Runs a button's listener (what = the button) or dismisses the dialog (what = 1). */
    static final class ButtonMessages extends Handler {
        /**
         * Held weakly so a message still queued does not keep a dismissed dialog alive; get may
         * then return null and the listener receives null.
         */
        private final WeakReference<DialogInterface> dialog;

        ButtonMessages(DialogInterface dialog) {
            // Bound to the main looper, so listeners run on the UI thread whichever thread sent
            // the message.
            super(Looper.getMainLooper());
            this.dialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // For button messages obj is the listener and what is passed back as the button
                // that was clicked.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(this.dialog.get(), msg.what);
                    return;
                // For the dismiss message obj is the dialog itself, not the weakly held one.
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    return;
                default:
                    return;
            }
        }
    }
}

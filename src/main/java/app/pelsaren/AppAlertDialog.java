/*
 * Alert dialog that builds its window from a DialogController. The constructor resolves a theme
 * and creates the controller, and onCreate inflates the controller's layout and fills each panel
 * from values stored on it. onCreate runs in a fixed order: custom view, then message or list,
 * then the three buttons, then the title. Only after that does it read which panels ended up
 * visible, and it uses that to choose spacers, the title divider, list padding and scroll
 * indicators, so those later steps depend on the earlier visibility changes. Key events go to the
 * scroll view first, and setTitle keeps the stored title and the live title view in step.
 */
package app.pelsaren;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lorlenix.pelsaren.R;

import java.util.WeakHashMap;

/**
 * The controller holds every setting onCreate reads; it is created in the constructor with this
 * dialog's context and window, so its fields can be set before onCreate runs.
 */
public final class AppAlertDialog extends Dialog2 implements DialogInterface {
    public final DialogController controller;

    public AppAlertDialog(Context context, int i) {
        // resolveDialogTheme is static so it can run inside the super call, before the dialog
        // exists; the controller needs getContext and getWindow, so it is built afterwards.
        super(context, resolveDialogTheme(context, i));
        this.controller = new DialogController(getContext(), this, getWindow());
    }

    /**
     * A value whose top byte is at least 1 is used as the theme directly; for example, a resource
     * id of 0x7f0e0012 has top byte 0x7f. A value of 0, or any value below 0x01000000, falls back
     * to the alertDialogTheme attribute of the context's theme. The unsigned shift makes negative
     * ids pass the test as well.
     */
    public static int resolveDialogTheme(Context context, int i) {
        if (((i >>> 24) & 0xFF) >= 1) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    @Override // app.pelsaren.Dialog2, android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DialogController dialogController = this.controller;
        // The controller's layout must be set first, because every findViewById below searches the
        // inflated window.
        dialogController.dialog.setContentView(dialogController.layoutResource);
        Window window = dialogController.window;
        View parentPanel = window.findViewById(R.id.parentPanel);
        View topPanel = parentPanel.findViewById(R.id.topPanel);
        View contentPanel = parentPanel.findViewById(R.id.contentPanel);
        View buttonPanel = parentPanel.findViewById(R.id.buttonPanel);
        ViewGroup customPanel = (ViewGroup) parentPanel.findViewById(R.id.customPanel);
        View customView = dialogController.customView;
        Context context = dialogController.context;
        // A ready-made custom view takes precedence over a layout resource, and a resource id of 0
        // means there is no custom view.
        if (customView == null) {
            if (dialogController.customLayoutRes != 0) {
                customView = LayoutInflater.from(context).inflate(dialogController.customLayoutRes, customPanel, false);
            } else {
                customView = null;
            }
        }
        boolean hasCustomView = customView != null;
        // 131072 is FLAG_ALT_FOCUSABLE_IM. It is set whenever there is no custom view that can
        // take text input, which marks the window as not needing the input method.
        if (!hasCustomView || !DialogController.canTextInput(customView)) {
            window.setFlags(131072, 131072);
        }
        if (hasCustomView) {
            FrameLayout frameLayout = (FrameLayout) window.findViewById(R.id.custom);
            // -1 is MATCH_PARENT, so the custom view fills the custom frame in both directions.
            frameLayout.addView(customView, new ViewGroup.LayoutParams(-1, -1));
            if (dialogController.forceInverseBackground) {
                frameLayout.setPadding(0, 0, 0, 0);
            }
            // With a list present, the custom panel's weight is set to 0 so it does not share
            // leftover height with the list.
            if (dialogController.listView != null) {
                ((ChildLayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
            }
        } else {
            // 8 is View.GONE; a hidden custom panel makes hasCustomPanel false later, which allows
            // scroll indicators to be set.
            customPanel.setVisibility(8);
        }
        View customTopPanel = customPanel.findViewById(R.id.topPanel);
        View customContentPanel = customPanel.findViewById(R.id.contentPanel);
        View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);
        // Each panel found inside the custom panel is passed along with the window's default
        // panel, and DialogController.resolvePanel picks one. Every later title, message and
        // button step works on that result.
        ViewGroup resolvePanel = DialogController.resolvePanel(customTopPanel, topPanel);
        ViewGroup resolvePanel2 = DialogController.resolvePanel(customContentPanel, contentPanel);
        View resolvePanel3 = DialogController.resolvePanel(customButtonPanel, buttonPanel);
        // Focus and nested scrolling are switched off on the scroll view; onKeyDown and onKeyUp
        // still drive it by passing keys to executeKeyEvent.
        dialogController.scrollView = (NestedScrollView) window.findViewById(R.id.scrollView);
        dialogController.scrollView.setFocusable(false);
        dialogController.scrollView.setNestedScrollingEnabled(false);
        TextView textView = (TextView) resolvePanel2.findViewById(android.R.id.message);
        dialogController.messageView = textView;
        // The message view may be absent from the content panel. When there is no message text, it
        // is hidden and taken out of the scroll view.
        if (textView != null) {
            CharSequence charSequence = dialogController.message;
            if (charSequence != null) {
                textView.setText(charSequence);
            } else {
                textView.setVisibility(8);
                dialogController.scrollView.removeView(dialogController.messageView);
                // If a list exists, it takes the scroll view's place at the same child index, at
                // full width and height; otherwise the emptied content panel is hidden.
                if (dialogController.listView != null) {
                    ViewGroup viewGroup2 = (ViewGroup) dialogController.scrollView.getParent();
                    int indexOfChild = viewGroup2.indexOfChild(dialogController.scrollView);
                    viewGroup2.removeViewAt(indexOfChild);
                    viewGroup2.addView(dialogController.listView, indexOfChild, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    resolvePanel2.setVisibility(8);
                }
            }
        }
        // All three buttons share the controller's buttonHandler, and a button is shown when it
        // has text or an icon. Each icon is bounded to a square of buttonIconSize pixels before
        // being set as the left compound drawable, because setCompoundDrawables relies on bounds
        // that are already set.
        Button button2 = (Button) resolvePanel3.findViewById(android.R.id.button1);
        dialogController.positiveButton = button2;
        button2.setOnClickListener(dialogController.buttonHandler);
        int iconSize = dialogController.buttonIconSize;
        // Bit flags of the visible buttons: 1 positive, 2 negative, 4 neutral
        int buttons;
        if (TextUtils.isEmpty(dialogController.positiveText) && dialogController.positiveIcon == null) {
            dialogController.positiveButton.setVisibility(8);
            buttons = 0;
        } else {
            dialogController.positiveButton.setText(dialogController.positiveText);
            Drawable drawable = dialogController.positiveIcon;
            if (drawable != null) {
                drawable.setBounds(0, 0, iconSize, iconSize);
                dialogController.positiveButton.setCompoundDrawables(dialogController.positiveIcon, null, null, null);
            }
            dialogController.positiveButton.setVisibility(0);
            buttons = 1;
        }
        Button button3 = (Button) resolvePanel3.findViewById(android.R.id.button2);
        dialogController.negativeButton = button3;
        button3.setOnClickListener(dialogController.buttonHandler);
        if (TextUtils.isEmpty(dialogController.negativeText) && dialogController.negativeIcon == null) {
            dialogController.negativeButton.setVisibility(8);
        } else {
            dialogController.negativeButton.setText(dialogController.negativeText);
            Drawable drawable2 = dialogController.negativeIcon;
            if (drawable2 != null) {
                drawable2.setBounds(0, 0, iconSize, iconSize);
                dialogController.negativeButton.setCompoundDrawables(dialogController.negativeIcon, null, null, null);
            }
            dialogController.negativeButton.setVisibility(0);
            buttons |= 2;
        }
        Button button4 = (Button) resolvePanel3.findViewById(android.R.id.button3);
        dialogController.neutralButton = button4;
        button4.setOnClickListener(dialogController.buttonHandler);
        if (TextUtils.isEmpty(dialogController.neutralText) && dialogController.neutralIcon == null) {
            dialogController.neutralButton.setVisibility(8);
        } else {
            dialogController.neutralButton.setText(dialogController.neutralText);
            Drawable drawable3 = dialogController.neutralIcon;
            if (drawable3 != null) {
                drawable3.setBounds(0, 0, iconSize, iconSize);
                dialogController.neutralButton.setCompoundDrawables(dialogController.neutralIcon, null, null, null);
            }
            dialogController.neutralButton.setVisibility(0);
            buttons |= 4;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogCenterButtons, typedValue, true);
        // A nonzero alertDialogCenterButtons centers a button only when exactly one is shown. For
        // example, with only the negative button shown, buttons is 2, so that button gets gravity
        // 1 (center horizontal) and weight 0.5.
        if (typedValue.data != 0) {
            if (buttons == 1) {
                View view5 = dialogController.positiveButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view5.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                view5.setLayoutParams(layoutParams);
            } else if (buttons == 2) {
                Button button5 = dialogController.negativeButton;
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) button5.getLayoutParams();
                layoutParams2.gravity = 1;
                layoutParams2.weight = 0.5f;
                button5.setLayoutParams(layoutParams2);
            } else if (buttons == 4) {
                Button button6 = dialogController.neutralButton;
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) button6.getLayoutParams();
                layoutParams3.gravity = 1;
                layoutParams3.weight = 0.5f;
                button6.setLayoutParams(layoutParams3);
            }
        }
        // With no button shown, buttons stays 0, so the whole button panel is hidden and
        // hasButtons becomes false below.
        if (buttons == 0) {
            resolvePanel3.setVisibility(8);
        }
        // A custom title view is inserted at index 0 of the title panel with full width and
        // wrap-content height, and the built-in title template is hidden.
        if (dialogController.customTitleView != null) {
            ViewGroup.LayoutParams layoutParams4 = new ViewGroup.LayoutParams(-1, -2);
            resolvePanel.addView(dialogController.customTitleView, 0, layoutParams4);
            window.findViewById(R.id.title_template).setVisibility(8);
        } else {
            dialogController.iconView = (ImageView) window.findViewById(android.R.id.icon);
            // The stock title shows only when its text is non-empty and showTitle is set. A
            // nonzero iconId wins over the icon drawable; with neither, the title copies the
            // icon's padding and the icon view is hidden.
            if (!TextUtils.isEmpty(dialogController.title) && dialogController.showTitle) {
                dialogController.titleView = (TextView) window.findViewById(R.id.alertTitle);
                dialogController.titleView.setText(dialogController.title);
                int i2 = dialogController.iconId;
                if (i2 != 0) {
                    dialogController.iconView.setImageResource(i2);
                } else {
                    Drawable drawable4 = dialogController.icon;
                    if (drawable4 != null) {
                        dialogController.iconView.setImageDrawable(drawable4);
                    } else {
                        dialogController.titleView.setPadding(dialogController.iconView.getPaddingLeft(), dialogController.iconView.getPaddingTop(), dialogController.iconView.getPaddingRight(), dialogController.iconView.getPaddingBottom());
                        dialogController.iconView.setVisibility(8);
                    }
                }
            } else {
                // With no title, the template, the icon and the whole title panel are hidden,
                // which makes hasTitle false below.
                window.findViewById(R.id.title_template).setVisibility(8);
                dialogController.iconView.setVisibility(8);
                resolvePanel.setVisibility(8);
            }
        }
        // These flags are read only after all the visibility changes above; hasTitle also allows
        // for a null title panel.
        boolean hasCustomPanel = customPanel.getVisibility() != 8;
        boolean hasTitle = resolvePanel != null && resolvePanel.getVisibility() != 8;
        boolean hasButtons = resolvePanel3.getVisibility() != 8;
        // Without buttons, the content panel's textSpacerNoButtons view is made visible if the
        // layout has one.
        if (!hasButtons) {
            View spacerNoButtons = resolvePanel2.findViewById(R.id.textSpacerNoButtons);
            if (spacerNoButtons != null) {
                spacerNoButtons.setVisibility(0);
            }
        }
        if (hasTitle) {
            ViewGroup viewGroup4 = dialogController.scrollView;
            if (viewGroup4 != null) {
                viewGroup4.setClipToPadding(true);
            }
            View divider;
            // The title divider is shown only when a message or a list follows the title.
            if (dialogController.message == null && dialogController.listView == null) {
                divider = null;
            } else {
                divider = resolvePanel.findViewById(R.id.titleDividerNoCustom);
            }
            if (divider != null) {
                divider.setVisibility(0);
            }
        } else {
            // Without a title, the textSpacerNoTitle spacer is shown instead.
            View spacerNoTitle = resolvePanel2.findViewById(R.id.textSpacerNoTitle);
            if (spacerNoTitle != null) {
                spacerNoTitle.setVisibility(0);
            }
        }
        AlertController$RecycleListView alertController$RecycleListView = dialogController.listView;
        // instanceof is false for null, so a missing list is skipped here. When the title or the
        // buttons are missing, the list's top or bottom padding switches to its no-title or
        // no-buttons value. For example, with a title but no buttons, the top padding is kept and
        // mPaddingBottomNoButtons is used.
        if (alertController$RecycleListView instanceof AlertController$RecycleListView) {
            alertController$RecycleListView.getClass();
            if (!hasButtons || !hasTitle) {
                alertController$RecycleListView.setPadding(alertController$RecycleListView.getPaddingLeft(), hasTitle ? alertController$RecycleListView.getPaddingTop() : alertController$RecycleListView.mPaddingTopNoTitle, alertController$RecycleListView.getPaddingRight(), hasButtons ? alertController$RecycleListView.getPaddingBottom() : alertController$RecycleListView.mPaddingBottomNoButtons);
            }
        }
        // Scroll indicators apply only when there is no custom panel, and the list is preferred
        // over the scroll view as their target.
        if (!hasCustomPanel) {
            ViewGroup scrollTarget = dialogController.listView;
            if (scrollTarget == null) {
                scrollTarget = dialogController.scrollView;
            }
            if (scrollTarget != null) {
                // Bit 1 requests a top indicator when there is a title, and bit 2 a bottom
                // indicator when there are buttons. With a title and no buttons, indicators is 1,
                // and mask 3 limits the change to those two bits. The layout's separate indicator
                // views are then removed from the content panel.
                int indicators = (hasTitle ? 1 : 0) | (hasButtons ? 2 : 0);
                View scrollIndicatorUp = window.findViewById(R.id.scrollIndicatorUp);
                View scrollIndicatorDown = window.findViewById(R.id.scrollIndicatorDown);
                WeakHashMap weakHashMap = ViewCompatCache.tagMap;
                ViewCompatApi23.setScrollIndicators(scrollTarget, indicators, 3);
                if (scrollIndicatorUp != null) {
                    resolvePanel2.removeView(scrollIndicatorUp);
                }
                if (scrollIndicatorDown != null) {
                    resolvePanel2.removeView(scrollIndicatorDown);
                }
            }
        }
        AlertController$RecycleListView alertController$RecycleListView2 = dialogController.listView;
        // The adapter is attached only after the layout is built. A checkedItem of -1 or less
        // means nothing is preselected; otherwise that row is checked and scrolled into view.
        if (alertController$RecycleListView2 != null) {
            ListAdapter listAdapter = dialogController.listAdapter;
            if (listAdapter != null) {
                alertController$RecycleListView2.setAdapter(listAdapter);
                int i4 = dialogController.checkedItem;
                if (i4 > -1) {
                    alertController$RecycleListView2.setItemChecked(i4, true);
                    alertController$RecycleListView2.setSelection(i4);
                }
            }
        }
    }

    @Override // android.app.Dialog, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The scroll view gets each key first, and true means it consumed the key; otherwise, or
        // when there is no scroll view yet because onCreate has not run, normal Dialog handling
        // runs.
        NestedScrollView nestedScrollView = this.controller.scrollView;
        if (nestedScrollView == null || !nestedScrollView.executeKeyEvent(keyEvent)) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    @Override // android.app.Dialog, android.view.KeyEvent.Callback
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key releases follow the same routing as onKeyDown.
        NestedScrollView nestedScrollView = this.controller.scrollView;
        if (nestedScrollView == null || !nestedScrollView.executeKeyEvent(keyEvent)) {
            return super.onKeyUp(i, keyEvent);
        }
        return true;
    }

    @Override // android.app.Dialog
    public final void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        // The title is stored on the controller so onCreate can show it later; if the title view
        // already exists, it is updated directly as well.
        DialogController dialogController = this.controller;
        dialogController.title = charSequence;
        TextView textView = dialogController.titleView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }
}

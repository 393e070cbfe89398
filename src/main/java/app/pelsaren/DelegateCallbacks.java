/*
 * Routes several callback interfaces into one ContextHolder: the action-bar context and icons,
 * window-insets adjustment, and menu open and close notifications. The kind fixed at construction
 * picks the behaviour of the two menu callbacks: value 4 takes a short path and every other value
 * takes the panel-aware path. Each action-bar method calls ensureActionBar before reading the
 * actionBar field, and does nothing when that field stays null.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import com.lorlenix.pelsaren.R;

import java.util.WeakHashMap;

public final class DelegateCallbacks implements OnApplyInsetsListener, ViewMarker, ExtraMarker, ToggleDelegate, RecordStateListener {
    public final int kind;
    public final ContextHolder holder;

    public DelegateCallbacks(ContextHolder contextHolder, int i2) {
        this.kind = i2;
        this.holder = contextHolder;
    }

    @Override
    public final Context getContext() {
        return this.holder.getActionBarContext();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The insets are rebuilt only when the holder changes the top inset, and left, right and
        // bottom are kept as they were; otherwise the original object passes through unchanged.
        int top = windowInsetsCompat.getSystemWindowInsetTop();
        ContextHolder contextHolder = this.holder;
        int adjustedTop = contextHolder.adjustTopInset(windowInsetsCompat, null);
        if (top != adjustedTop) {
            windowInsetsCompat = windowInsetsCompat.replaceSystemWindowInsets(windowInsetsCompat.getSystemWindowInsetLeft(), adjustedTop, windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
        }
        WeakHashMap weakHashMap = ViewCompatCache.viewMap;
        WindowInsets insets = windowInsetsCompat.toWindowInsets();
        // When no platform WindowInsets backs the compat object, the view is not consulted and the
        // adjusted insets are returned as they are.
        if (insets != null) {
            WindowInsets appliedInsets = WindowInsetsUtil.applyInsets(view, insets);
            // A new compat object is built only if the view changed the insets, so an equal result
            // keeps the adjusted instance.
            if (!appliedInsets.equals(insets)) {
                windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(view, appliedInsets);
            }
        }
        return windowInsetsCompat;
    }

    @Override
    public final boolean isOverflowShowing() {
        ContextHolder contextHolder = this.holder;
        contextHolder.ensureActionBar();
        ToolbarController toolbarController = contextHolder.actionBar;
        // Display-option bit 4 is tested, so the result is true only when an action bar exists and
        // has that bit set.
        return toolbarController != null && (toolbarController.getDisplayOptions() & 4) != 0;
    }

    @Override
    public final void onStateChanged(MenuBuilder menuBuilder, boolean z) {
        switch (this.kind) {
            // Kind 4 hands the menu straight to closeActionMenu without looking at panels.
            case 4:
                this.holder.closeActionMenu(menuBuilder);
                return;
            default:
                MenuBuilder rootMenu = menuBuilder.getRootMenu();
                // i2 becomes 1 when the closed menu is a submenu, and the search then looks for
                // the panel that owns the root menu instead.
                int i2 = 1;
                if (rootMenu == menuBuilder) {
                    i2 = 0;
                }
                if (i2 != 0) {
                    menuBuilder = rootMenu;
                }
                ContextHolder contextHolder = this.holder;
                PanelState[] panels = contextHolder.panels;
                int length = panels != null ? panels.length : 0;
                // Only the first panel whose menu matches is handled; a null panels array or no
                // match leaves everything unchanged.
                for (int i3 = 0; i3 < length; i3++) {
                    PanelState panel = panels[i3];
                    if (panel != null && panel.menu == menuBuilder) {
                        // For a submenu, onPanelClosed is sent with the root menu and the panel is
                        // closed with true, ignoring z; for a root menu, z is passed through as
                        // given.
                        if (i2 != 0) {
                            contextHolder.onPanelClosed(panel.featureId, panel, rootMenu);
                            contextHolder.closePanel(panel, true);
                        } else {
                            contextHolder.closePanel(panel, z);
                        }
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void setIcon(Drawable drawable, int i2) {
        ContextHolder contextHolder = this.holder;
        contextHolder.ensureActionBar();
        ToolbarController toolbarController = contextHolder.actionBar;
        if (toolbarController != null) {
            toolbarController.setLogo(drawable);
            toolbarController.setNavigationIcon(i2);
        }
    }

    @Override
    public final boolean shouldRetry(MenuBuilder menuBuilder) {
        switch (this.kind) {
            case 4:
                // Kind 4 reports the menu as opened with id 108 whenever the window has a
                // callback.
                Window.Callback callback = this.holder.window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menuBuilder);
                }
                break;
            default:
                // Other kinds notify only for a root menu, and only while the holder has an action
                // bar and is not destroyed.
                if (menuBuilder == menuBuilder.getRootMenu()) {
                    ContextHolder contextHolder = this.holder;
                    if (contextHolder.hasActionBar) {
                        Window.Callback callback2 = contextHolder.window.getCallback();
                        if (callback2 != null && !contextHolder.destroyed) {
                            callback2.onMenuOpened(108, menuBuilder);
                        }
                    }
                }
                break;
        }
        // Returns true for every kind and every menu.
        return true;
    }

    @Override
    public final Drawable getHomeAsUpIndicator() {
        Context context = this.holder.getActionBarContext();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, new int[]{R.attr.homeAsUpIndicator});
        int resourceId;
        Drawable drawable;
        // A non-zero resource id is loaded through BubbleViews.loadDrawable; otherwise the
        // TypedArray's own drawable is used, which is null when the attribute is absent.
        if (obtainStyledAttributes.hasValue(0) && (resourceId = obtainStyledAttributes.getResourceId(0, 0)) != 0) {
            drawable = BubbleViews.loadDrawable(context, resourceId);
        } else {
            drawable = obtainStyledAttributes.getDrawable(0);
        }
        // The array is recycled only after the drawable has been read, because a recycled
        // TypedArray must not be read again.
        obtainStyledAttributes.recycle();
        return drawable;
    }

    @Override
    public final void setTitleResource(int i2) {
        ContextHolder contextHolder = this.holder;
        contextHolder.ensureActionBar();
        ToolbarController toolbarController = contextHolder.actionBar;
        if (toolbarController != null) {
            // The resource id goes to setNavigationIcon, the same call setIcon makes with its int
            // argument.
            toolbarController.setNavigationIcon(i2);
        }
    }
}

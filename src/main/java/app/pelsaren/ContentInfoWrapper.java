/*
 * Wraps one delegate object and serves one role for it, chosen by the integer type: content and
 * clip info access, menu presenter and popup callbacks, window-inset dispatch to a coordinator
 * layout's children, profile-install result logging, or object creation in create. Each method
 * casts delegate to the class its role needs, so calling a method that belongs to another role
 * fails with ClassCastException. Only the clip accessors, release, toString and create switch on
 * type; the other methods assume the matching delegate.
 */
package app.pelsaren;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentInfoWrapper implements MenuCallback, RecordStateListener, MenuSelectionCallback, SelectionListener,
        ObjectFactory, ContentInfoSource, ClipboardSource, InsetsListener, MenuStateHandler {
    /**
     * Role code set by the constructor; the dedicated constructors fix it at 10, 11, 12, 14, 16 or
     * 21, while create also reads 26 and 27.
     */
    public final int type;
    /**
     * Its runtime class must fit the role, since methods cast it without checking.
     */
    public final Object delegate;

    /**
     * The only constructor that lets the caller choose the role freely, so it is the only way to
     * reach roles such as 26 and 27 that create reads.
     */
    public ContentInfoWrapper(int type, Object delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    public ContentInfoWrapper(ArrayChecks delegate) {
        this.type = 10;
        this.delegate = delegate;
    }

    public ContentInfoWrapper(View view) {
        this.type = 14;
        // API level 30 is the split between the two controller classes; the newer one also gets
        // the view assigned to its view field after construction.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl controller = new InsetsControllerImpl(view);
            controller.view = view;
            this.delegate = controller;
        } else {
            this.delegate = new LegacyInsetsController(view);
        }
    }

    /**
     * Starts from an existing controller, so the impl is built with no view and receives the
     * controller directly.
     */
    public ContentInfoWrapper(WindowInsetsController controller) {
        this.type = 14;
        InsetsControllerImpl impl = new InsetsControllerImpl(null);
        impl.controller = controller;
        this.delegate = impl;
    }

    public ContentInfoWrapper(TextView view) {
        this.type = 21;
        // A null view fails here with a clear message, before any helper is built.
        if (view == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.delegate = new androidx.emoji2.viewsintegration.EmojiTextViewHelper(view);
    }

    /**
     * A non-null argument of another class fails the cast here at construction rather than later.
     */
    public ContentInfoWrapper(Object contentInfo) {
        this.type = 16;
        this.delegate = (InputContentInfo) contentInfo;
    }

    /** Font-load callback role (dq2): delegate is the AppUtils callback to notify. */
    public ContentInfoWrapper(AppUtils callback) {
        this.type = 11;
        this.delegate = callback;
    }

    public ContentInfoWrapper(ContentInfo info) {
        this.type = 12;
        // A null info throws NullPointerException before the delegate is stored.
        Objects.requireNonNull(info);
        this.delegate = info;
    }

    @Override
    public final ContentInfo getWrapped() {
        return (ContentInfo) this.delegate;
    }

    /**
     * Cancels the delayed task that onMenuEvent posted with this menu as its token.
     */
    @Override
    public final void onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        ((MenuPopup) this.delegate).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final ClipDescription getClipDescription() {
        switch (this.type) {
            case 16:
                return ((InputContentInfo) this.delegate).getDescription();
            default:
                // Roles other than 16 forward to a delegate that is itself a ClipboardSource.
                return ((ClipboardSource) this.delegate).getClipDescription();
        }
    }

    @Override
    public final Object getContent() {
        // Always casts to InputContentInfo, whatever the role.
        return (InputContentInfo) this.delegate;
    }

    @Override
    public final Uri getClipUri() {
        switch (this.type) {
            case 16:
                return ((InputContentInfo) this.delegate).getContentUri();
            default:
                return ((ClipboardSource) this.delegate).getClipUri();
        }
    }

    @Override
    public final void release() {
        // For type 16 this calls releasePermission on the InputContentInfo; other types forward to
        // the delegate's release.
        switch (this.type) {
            case 16:
                ((InputContentInfo) this.delegate).releasePermission();
                break;
            default:
                ((ClipboardSource) this.delegate).release();
                break;
        }
    }

    /**
     * Both onUnselected and onSelected ignore their index and do nothing.
     */
    @Override
    public void onUnselected(int i) {
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 12:
                // Role 12 shows the wrapped ContentInfo's own string form; other roles use the
                // default object string.
                return "ContentInfoCompat{" + ((ContentInfo) this.delegate) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final Uri getFallbackUri() {
        switch (this.type) {
            case 16:
                return ((InputContentInfo) this.delegate).getLinkUri();
            default:
                return ((ClipboardSource) this.delegate).getFallbackUri();
        }
    }

    /**
     * getClip, getSource and getFlags all assume role 12 and read the wrapped ContentInfo.
     */
    @Override
    public final ClipData getClip() {
        return ((ContentInfo) this.delegate).getClip();
    }

    @Override
    public final boolean shouldRetry(MenuBuilder menu) {
        // The presenter's own menu always answers false; only other menus reach the stored
        // callback, and with no callback the answer is also false.
        MenuBuilder current = ((MenuPresenterBase) this.delegate).menu;
        if (menu == current) {
            return false;
        }
        RecordStateListener recordStateListener = ((MenuPresenterBase) this.delegate).callback;
        if (recordStateListener != null) {
            return recordStateListener.shouldRetry(menu);
        }
        return false;
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        InsetsCoordinatorLayout coordinatorLayout = (InsetsCoordinatorLayout) this.delegate;
        // Work runs only when the insets differ from the last ones stored in n, so dispatching the
        // same insets again causes no relayout.
        if (!ResourceUtils.objectsEqual(coordinatorLayout.n, insets)) {
            coordinatorLayout.n = insets;
            // The layout draws if it has a top inset or a background; for example a top inset of 0
            // and no background gives setWillNotDraw(true).
            boolean z = insets.getTopInset() > 0;
            coordinatorLayout.o = z;
            coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
            InsetsHolder insetsHolder = insets.impl;
            // Insets that arrive already consumed are not offered to any child.
            if (!insetsHolder.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    if (ViewInsetsQueries.fitsSystemWindows(childAt) && ((BehaviorLayoutParams) childAt.getLayoutParams()).behavior != null) {
                        // The child's behavior takes the insets first; once one consumes them, the
                        // behaviors after it are not asked.
                        insets = ((BehaviorLayoutParams) childAt.getLayoutParams()).behavior.onApplyWindowInsets(coordinatorLayout, childAt, insets);
                        if (insets.impl.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            // Layout is requested whenever the insets changed, even if no child behavior ran.
            coordinatorLayout.requestLayout();
        }
        // Returns whatever the last asked behavior returned, which may be consumed.
        return insets;
    }

    @Override
    public void onSelected(int i) {
    }

    @Override
    public final boolean onItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // Without the callback in field A the item is not handled and false is returned.
        ResultMarker actionMenuPresenterCallback = ((MenuItemsView) this.delegate).A;
        if (actionMenuPresenterCallback != null) {
            MenuToolbar toolbar = ((ToolbarMenuCallback) actionMenuPresenterCallback).toolbar;
            // Registered handlers are asked first, in list order; the first one returning true
            // ends the search.
            for (MenuCallbacks handler : (CopyOnWriteArrayList<MenuCallbacks>) toolbar.G.b) {
                if (handler.onMenuItemSelected(menuItem)) {
                    return true;
                }
            }
            TransitionMarker marker = toolbar.I;
            // Only when no handler claimed the item does the panel host's callback get it, with 0
            // as its first argument.
            if (marker != null && ((PanelMenuCallback) marker).host.callback.onMenuItemSelected(0, menuItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStateChanged(MenuBuilder menu, boolean closing) {
        // A submenu's state change closes its root menu with close(false) before the stored
        // callback is told.
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }
        RecordStateListener recordStateListener = ((MenuPresenterBase) this.delegate).callback;
        if (recordStateListener != null) {
            recordStateListener.onStateChanged(menu, closing);
        }
    }

    @Override
    public final void onMenuEvent(MenuBuilder menu, MenuItemImpl menuItemData) {
        Handler handler = ((MenuPopup) this.delegate).handler;
        // A null token removes every pending callback and message on the handler, so only the
        // newest event's task can survive.
        handler.removeCallbacksAndMessages(null);
        int size = ((MenuPopup) this.delegate).entries.size();
        int i = 0;
        // Linear search by identity for the entry whose policy is this menu; i ends as -1 when
        // none matches.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu != ((RequestConfig) ((MenuPopup) this.delegate).entries.get(i)).policy) {
                i++;
            } else {
                break;
            }
        }
        // When no entry matches, nothing is posted, but the removal above has already cleared the
        // handler.
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        // Posts 200 ms later with the menu as token; the next entry is null when the match is
        // last, e.g. a match at index 2 of 3 entries passes null.
        handler.postAtTime(new MessageTask(this, i2 < ((MenuPopup) this.delegate).entries.size() ? (RequestConfig) ((MenuPopup) this.delegate).entries.get(i2) : null, menuItemData, menu, 0), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public final void onModeChange(MenuBuilder menu) {
        // Mode changes are forwarded to the callback in field v only when one is set.
        MenuSelectionCallback callback = ((MenuItemsView) this.delegate).v;
        if (callback != null) {
            callback.onModeChange(menu);
        }
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.delegate).getSource();
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onDiagnosticResult(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            // Unlisted codes, 9 among them, get an empty message, which is used only in the log
            // call below.
            default:
                message = "";
                break;
        }
        // For codes 6, 7 and 8 data must be a Throwable or null, since it is cast for logging.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(code);
    }

    @Override
    public final Object create() {
        // Roles 26 and 27 build new objects from the delegate's fields; every other role returns a
        // fresh SHA-256 digest wrapper on each call, with the checked lookup failure rethrown
        // unchecked.
        switch (this.type) {
            case 26:
                ColorValue colorValue = (ColorValue) this.delegate;
                return new ShadedColor((LazyValue) colorValue.primary, (Matcher2) colorValue.secondary);
            case 27:
                ProviderSet providerSet = (ProviderSet) this.delegate;
                return new ComponentGraph((ValueProvider) providerSet.first, (ValueProvider) providerSet.second, (ValueProvider) providerSet.third, (ValueProvider) providerSet.fourth, (GraphConfig) providerSet.config, (GraphListener) providerSet.listener, (Matcher2) providerSet.matcher);
            default:
                try {
                    return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }
}

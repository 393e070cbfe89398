package app.pelsaren;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * androidx.core.view.ViewCompat under another name: static helpers handing on to ViewCompat.
 * The WeakHashMap fields are one map under the names callers read; reading one makes sure the
 * class is initialized.
 */
public final class ViewCompatCache {
    public static final WeakHashMap cache = new WeakHashMap();
    public static final WeakHashMap map = cache;
    public static final WeakHashMap propertyAnimators = cache;
    public static final WeakHashMap tagMap = cache;
    public static final WeakHashMap viewAnimators = cache;
    public static final WeakHashMap viewMap = cache;
    public static final WeakHashMap weakViews = cache;

    private ViewCompatCache() {
    }

    public static ViewPropertyAnimatorCompat animate(View view) {
        return ViewCompat.animate(view);
    }

    /**
     * ViewCompat.dispatchUnhandledKeyEventBeforeCallback, which is package-private, so it is
     * reached by reflection. From API 28 the framework dispatches these events itself.
     */
    public static boolean dispatchUnhandledKeyEvent(View root, KeyEvent event) {
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        try {
            Method method = ViewCompat.class.getDeclaredMethod("dispatchUnhandledKeyEventBeforeCallback", View.class, KeyEvent.class);
            method.setAccessible(true);
            return (Boolean) method.invoke(null, root, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        return view.getAccessibilityDelegate();
    }

    public static WindowInsetsControllerCompat getInsetsController(View view) {
        return ViewCompat.getWindowInsetsController(view);
    }

    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }

    public static boolean isAttachedToWindow(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }

    public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    /**
     * Tells accessibility services that the view's state changed (changeType is an
     * AccessibilityEvent content change type), when a service is listening.
     */
    public static void notifyTagChanged(View view, int changeType) {
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.notifySubtreeAccessibilityStateChanged(view, view, changeType);
        }
    }
}

/*
 * Shapes what accessibility services see of a DrawerLayout. Its events and node are reported under
 * the DrawerLayout class name, the node is never focusable, and two actions are removed from it.
 * When DrawerLayout.H is false, the node is built by hand: the wrapped delegate fills a copy,
 * selected fields are copied across, and only children for which DrawerLayout.m is true are
 * listed. f applies the same test to drop events from the other children. Window-state-change
 * events are consumed in a rather than passed on.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Scratch rectangle shared by every call to d; it carries screen bounds from the copy to the
     * real node, so no Rect is allocated per call.
     */
    public final Rect bounds = new Rect();
    public final DrawerLayout drawerLayout;

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * Only TYPE_WINDOW_STATE_CHANGED events are handled here, and every other type goes to the
     * wrapped delegate. For window-state changes it returns true without handing the event on and
     * without adding any text to it.
     */
    @Override
    public final boolean a(View view, AccessibilityEvent accessibilityEvent) {
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
        if (accessibilityEvent.getEventType() != 32) {
            return this.a.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
        accessibilityEvent.getText();
        DrawerLayout layout = this.drawerLayout;
        View openDrawer = layout.h();
        if (openDrawer != null) {
            int drawerGravity = layout.k(openDrawer);
            WeakHashMap weakHashMap = ViewCompatCache.viewMap;
            Gravity.getAbsoluteGravity(drawerGravity, LayoutDirectionHelper.getLayoutDirection(layout));
        }
        return true;
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        super.c(view, accessibilityEvent);
        // Set after super so it replaces whatever class name the superclass wrote into the event.
        accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override
    public final void d(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        boolean z = DrawerLayout.H;
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.a;
        View.AccessibilityDelegate originalDelegate = this.a;
        // When H is true, the wrapped delegate writes straight into the real node. Otherwise it
        // writes into a copy made by obtain, and only the fields set below are carried over.
        if (z) {
            originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        } else {
            AccessibilityNodeInfo infoCopy = AccessibilityNodeInfo.obtain(accessibilityNodeInfo);
            originalDelegate.onInitializeAccessibilityNodeInfo(view, infoCopy);
            accessibilityNodeInfoCompat.c = -1;
            accessibilityNodeInfo.setSource(view);
            WeakHashMap weakHashMap = ViewCompatCache.viewMap;
            ViewParent parent = AccessibilityParentHelper.getParentForAccessibility(view);
            if (parent instanceof View) {
                View parentView = (View) parent;
                accessibilityNodeInfoCompat.b = -1;
                accessibilityNodeInfo.setParent(parentView);
            }
            Rect rect = this.bounds;
            infoCopy.getBoundsInScreen(rect);
            accessibilityNodeInfo.setBoundsInScreen(rect);
            accessibilityNodeInfo.setVisibleToUser(infoCopy.isVisibleToUser());
            accessibilityNodeInfo.setPackageName(infoCopy.getPackageName());
            accessibilityNodeInfoCompat.h(infoCopy.getClassName());
            accessibilityNodeInfoCompat.j(infoCopy.getContentDescription());
            accessibilityNodeInfo.setEnabled(infoCopy.isEnabled());
            accessibilityNodeInfo.setFocused(infoCopy.isFocused());
            accessibilityNodeInfo.setAccessibilityFocused(infoCopy.isAccessibilityFocused());
            accessibilityNodeInfo.setSelected(infoCopy.isSelected());
            accessibilityNodeInfoCompat.a(infoCopy.getActions());
            // The view is cast to ViewGroup, so this delegate must be attached to a ViewGroup.
            // Children failing DrawerLayout.m are left out of the node's child list.
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (DrawerLayout.m(childAt)) {
                    accessibilityNodeInfo.addChild(childAt);
                }
            }
        }
        // These last steps run on both branches, so they also override what the wrapped delegate
        // wrote when H is true.
        accessibilityNodeInfoCompat.h("androidx.drawerlayout.widget.DrawerLayout");
        accessibilityNodeInfo.setFocusable(false);
        accessibilityNodeInfo.setFocused(false);
        accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.e.a);
        accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.f.a);
    }

    @Override
    public final boolean f(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        if (DrawerLayout.H) {
            return this.a.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
        // Returning false stops an event from a child that fails DrawerLayout.m from travelling
        // further up.
        return !DrawerLayout.m(view) ? false : this.a.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
}

/*
 * Accessibility delegate with two behaviours chosen by kind. Kind 0 serves a NestedScrollView:
 * events and node info present it as a ScrollView with its scroll position and range. Its node
 * offers scroll actions that depend on where the view sits, and those actions move by one visible
 * page. Any other kind uses the base events and actions. For node info, it drops the parent link
 * of a host for which DrawerLayout.m is false.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

public final class NestedScrollAccessibilityDelegate extends r0 {
    public final int kind;

    public NestedScrollAccessibilityDelegate(int i) {
        this.kind = i;
    }

    @Override
    public final void c(View host, AccessibilityEvent event) {
        int i = this.kind;
        // Non-zero kinds stop after the base event, because the kind-0 path below casts the host
        // to NestedScrollView.
        if (i != 0) {
            super.c(host, event);
            return;
        }
        super.c(host, event);
        NestedScrollView scrollView = (NestedScrollView) host;
        event.setClassName(ScrollView.class.getName());
        event.setScrollable(scrollView.getScrollRange() > 0);
        event.setScrollX(scrollView.getScrollX());
        event.setScrollY(scrollView.getScrollY());
        n1.c(event, scrollView.getScrollX());
        n1.d(event, scrollView.getScrollRange());
    }

    @Override
    public final void d(View host, j1 info) {
        AccessibilityNodeInfo accessibilityNodeInfo = info.a;
        int i = this.kind;
        View.AccessibilityDelegate delegate = this.a;
        if (i != 0) {
            delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
            // When DrawerLayout.m is false for the host, info.b becomes -1 and the parent is
            // cleared, so the node is reported without a parent.
            if (!DrawerLayout.m(host)) {
                info.b = -1;
                accessibilityNodeInfo.setParent(null);
                return;
            }
            return;
        }
        delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        NestedScrollView scrollView = (NestedScrollView) host;
        info.h(ScrollView.class.getName());
        // A disabled view, or one with nothing to scroll, is neither marked scrollable nor given
        // scroll actions.
        if (scrollView.isEnabled()) {
            int scrollRange = scrollView.getScrollRange();
            if (scrollRange > 0) {
                info.k(true);
                // c1.i and c1.m are added only when scrollY > 0, and c1.h and c1.n only while
                // scrollY < scrollRange. A view scrolled to the middle gets all four, while one at
                // the top gets only the last pair.
                if (scrollView.getScrollY() > 0) {
                    info.b(c1.i);
                    info.b(c1.m);
                }
                if (scrollView.getScrollY() < scrollRange) {
                    info.b(c1.h);
                    info.b(c1.n);
                }
            }
        }
    }

    @Override
    public final boolean g(View host, int action, Bundle args) {
        int i = this.kind;
        boolean z = false;
        if (i != 0) {
            return super.g(host, action, args);
        }
        boolean zPerformAccessibilityAction = super.g(host, action, args);
        // The base handler gets the first chance; the page scroll below runs only when it declines
        // and the view is enabled.
        if (!zPerformAccessibilityAction) {
            NestedScrollView nestedScrollView = (NestedScrollView) host;
            if (nestedScrollView.isEnabled()) {
                int height = nestedScrollView.getHeight();
                Rect rect = new Rect();
                // When the view is untransformed and partly on screen, the page size uses its
                // visible height instead of its full height.
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                    height = rect.height();
                }
                // 4096 and the scroll-down id move forward, and 8192 and the scroll-up id move
                // back. Any other action returns the base result, which is false here.
                if (action != 4096 && action != android.R.id.accessibilityActionScrollDown) {
                    if (action != 8192 && action != android.R.id.accessibilityActionScrollUp) {
                        return zPerformAccessibilityAction;
                    }
                    // With height 1000, top padding 20 and bottom padding 30, the page is 950.
                    // From scrollY 400 the target is max(400 - 950, 0) = 0, so the view returns to
                    // the top.
                    int paddingTop = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                    int iMax = Math.max(nestedScrollView.getScrollY() - paddingTop, 0);
                    if (iMax != nestedScrollView.getScrollY()) {
                        // u is given deltas that bring scrollX to 0 and scrollY to the target, and
                        // true is returned only if scrollY actually changes.
                        nestedScrollView.u(0 - nestedScrollView.getScrollX(), iMax - nestedScrollView.getScrollY(), true);
                        z = true;
                    }
                    return z;
                }
                int paddingTop2 = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                // The forward target is capped at scrollRange. With range 1200, scrollY 400 and
                // page 950, min(1350, 1200) = 1200.
                int iMin = Math.min(nestedScrollView.getScrollY() + paddingTop2, nestedScrollView.getScrollRange());
                if (iMin != nestedScrollView.getScrollY()) {
                    nestedScrollView.u(0 - nestedScrollView.getScrollX(), iMin - nestedScrollView.getScrollY(), true);
                    zPerformAccessibilityAction = true;
                }
                return zPerformAccessibilityAction;
            }
        }
        return zPerformAccessibilityAction;
    }
}

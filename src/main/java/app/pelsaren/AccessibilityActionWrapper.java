/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with an id, an optional
 * ViewPredicate and an optional class, and builds a fixed table of wrappers when the class loads.
 * The static block makes one wrapper per standard action id and keeps some of them in public
 * constants. The later entries take the platform's own action constants; an action that the
 * running Android level lacks is passed as null, and the constructor then builds a plain
 * label-less action from the resource id. Equality and hashing look only at the wrapped action,
 * and toString prints a symbolic name, falling back to the action's label.
 */
package app.pelsaren;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionWrapper {
    public static final AccessibilityActionWrapper ACTION_FOCUS;
    public static final AccessibilityActionWrapper ACTION_CLEAR_FOCUS;
    public static final AccessibilityActionWrapper ACTION_CLICK;
    public static final AccessibilityActionWrapper ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionWrapper ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionWrapper ACTION_EXPAND;
    public static final AccessibilityActionWrapper ACTION_COLLAPSE;
    public static final AccessibilityActionWrapper ACTION_DISMISS;
    public static final AccessibilityActionWrapper ACTION_SCROLL_UP;
    public static final AccessibilityActionWrapper ACTION_SCROLL_DOWN;
    public static final AccessibilityActionWrapper ACTION_SET_PROGRESS;
    /**
     * Holds either the action object passed in or one built from the id and label. Although it is
     * typed Object, getId and toString cast it to AccessibilityNodeInfo.AccessibilityAction, so it
     * must hold that type.
     */
    public final Object action;
    /**
     * Holds the id given at construction. toString looks up its name from this field, while getId
     * asks the wrapped action instead.
     */
    public final int id;
    /**
     * Optional predicate passed through the five-argument constructor; every wrapper built in this
     * class passes null.
     */
    public final ViewPredicate mSelectableFilter;
    /**
     * Optional class stored as given. The static block supplies one only for some ids, such as
     * 256, 512, 1024 and 2048, and null for the rest.
     */
    public final Class mViewCommanderClass;

    static {
        // Reads the SDK level once. Actions the platform added at API 28, 29, 30, 32, 33 or 34 are
        // referenced only when the running level reaches that value; otherwise null is passed in
        // their place.
        int i = Build.VERSION.SDK_INT;
        // The first ids are single-bit values, each double the last, from 1 up to 2097152. With a
        // null label, the two-argument constructor creates new AccessibilityAction(id, null) for
        // each.
        ACTION_FOCUS = new AccessibilityActionWrapper(1, (String) null);
        ACTION_CLEAR_FOCUS = new AccessibilityActionWrapper(2, (String) null);
        new AccessibilityActionWrapper(4, (String) null);
        new AccessibilityActionWrapper(8, (String) null);
        ACTION_CLICK = new AccessibilityActionWrapper(16, (String) null);
        new AccessibilityActionWrapper(32, (String) null);
        new AccessibilityActionWrapper(64, (String) null);
        new AccessibilityActionWrapper(128, (String) null);
        new AccessibilityActionWrapper(256, BaseFeature.class);
        new AccessibilityActionWrapper(512, BaseFeature.class);
        new AccessibilityActionWrapper(1024, BaseIoUtils.class);
        new AccessibilityActionWrapper(2048, BaseIoUtils.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionWrapper(4096, (String) null);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionWrapper(8192, (String) null);
        new AccessibilityActionWrapper(16384, (String) null);
        new AccessibilityActionWrapper(32768, (String) null);
        new AccessibilityActionWrapper(65536, (String) null);
        new AccessibilityActionWrapper(131072, ActionSelectionHolder.class);
        ACTION_EXPAND = new AccessibilityActionWrapper(262144, (String) null);
        ACTION_COLLAPSE = new AccessibilityActionWrapper(524288, (String) null);
        ACTION_DISMISS = new AccessibilityActionWrapper(1048576, (String) null);
        new AccessibilityActionWrapper(2097152, ActionPayloadHolder.class);
        // From here on, the wrapped object is the platform's own constant and the id is the
        // matching android.R.id.accessibilityAction resource. The two are passed separately, so
        // the id field is set even when the action argument is null.
        new AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, null, AbstractStateEntry.class);
        ACTION_SCROLL_UP = new AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null, null);
        ACTION_SCROLL_DOWN = new AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null, null);
        // Below API 29 the action argument is null. The constructor then falls back to new
        // AccessibilityAction(android.R.id.accessibilityActionPageUp, null), a label-less action
        // carrying the same id.
        new AccessibilityActionWrapper(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionWrapper(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionWrapper(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionWrapper(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null, null);
        ACTION_SET_PROGRESS = new AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, null, AbstractTaskBase.class);
        new AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, null, null, MoveWindowHolder.class);
        new AccessibilityActionWrapper(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionWrapper(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionWrapper(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionWrapper(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionWrapper(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionWrapper(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionWrapper(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionWrapper(i >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        new AccessibilityActionWrapper(i >= 34 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION : null, android.R.id.accessibilityActionScrollInDirection, null, null, null);
    }

    /**
     * Shortcut for an id and label with no prebuilt action, no filter and no class.
     */
    public AccessibilityActionWrapper(int i, String str) {
        this((Object) null, i, str, (ViewPredicate) null, (Class) null);
    }

    /**
     * When obj is null, a new platform action is built from i and str, so action is non-null once
     * construction finishes. Otherwise obj is stored as is and str is ignored.
     */
    public AccessibilityActionWrapper(Object obj, int i, String str, ViewPredicate viewPredicate, Class cls) {
        this.id = i;
        this.mSelectableFilter = viewPredicate;
        if (obj == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(i, str);
        } else {
            this.action = obj;
        }
        this.mViewCommanderClass = cls;
    }

    /**
     * Shortcut for an id plus a class, with no label.
     */
    public AccessibilityActionWrapper(int i, Class cls) {
        this((Object) null, i, (String) null, (ViewPredicate) null, cls);
    }

    /**
     * Reads the id from the wrapped action rather than from the id field. For wrappers given a
     * prebuilt action, the two values come from different constructor arguments.
     */
    public final int getId() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.action).getId();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionWrapper)) {
            return false;
        }
        Object obj2 = ((AccessibilityActionWrapper) obj).action;
        Object obj3 = this.action;
        if (obj3 == null) {
            if (obj2 != null) {
                return false;
            }
        } else if (!obj3.equals(obj2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.action;
        return obj != null ? obj.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        String str = AccessibilityActionNames.symbolicName(this.id);
        if (str.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel() != null) {
            str = ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel().toString();
        }
        return sb.append(str).toString();
    }
}

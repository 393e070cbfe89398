/*
 * Layout parameters that carry anchoring, keyline, gravity, inset-edge and behavior settings for a
 * child view. The attribute-set constructor reads these settings from styled attributes. When a
 * behavior class name is given, it resolves the name against the app or widget package, creates
 * the behavior by reflection using a per-thread constructor cache, and attaches it. The other
 * constructors copy only the base size and margin values and reset the extra fields to their
 * defaults. setBehavior replaces the behavior, detaching the old one before attaching the new.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {

    public int anchorTop;

    public int anchorLeft;

    public View anchorView;

    public View anchorDirectChild;

    public boolean removing;

    public boolean acceptedPrimary;

    public boolean acceptedSecondary;

    public boolean needsGravityAuto;

    /**
     * True once a behavior was supplied, either in attributes or through setBehavior, even when
     * that behavior is null.
     */
    public boolean behaviorSet = false;

    public int gravity = 0;

    public int keyline;

    public int anchorGravity;

    public int anchorId;

    public int insetEdge;

    public int dodgeInsetEdges;

    public final Rect insetsRect;

    public SheetBehavior behavior;

    public BehaviorLayoutParams() {
        // Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT, for width and height.
        super(-2, -2);
        this.keyline = 0;
        // -1 is the unset value for anchor gravity and anchor id, matching the defaults used when
        // the attributes are read.
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
    }

    public BehaviorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.keyline = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
        // Every index passed to the getters below is a position in StyleableAttrs.attrsSecond.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.attrsSecond);
        this.gravity = obtainStyledAttributes.getInteger(0, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(1, -1);
        this.keyline = obtainStyledAttributes.getInteger(6, 0);
        this.anchorGravity = obtainStyledAttributes.getInteger(2, -1);
        this.insetEdge = obtainStyledAttributes.getInt(5, 0);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(4, 0);
        // An attribute present with an empty string still sets behaviorSet, but leaves behavior
        // null.
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        this.behaviorSet = hasValue;
        if (hasValue) {
            String name = obtainStyledAttributes.getString(3);
            SheetBehavior parsedBehavior;
            if (TextUtils.isEmpty(name)) {
                parsedBehavior = null;
            } else {
                // Resolve relative and short class names against the app or widget package
                if (name.startsWith(".")) {
                    // A name such as ".MyBehavior" gets the context's package name prefixed to it.
                    name = context.getPackageName() + name;
                } else if (name.indexOf(46) < 0) {
                    String widgetPackage = InsetsCoordinatorLayout.WIDGET_PACKAGE_NAME;
                    // With an empty widget package, the short name is used unchanged.
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        name = widgetPackage + "." + name;
                    }
                }
                try {
                    // The cache is per thread and keyed by the fully resolved class name, so each
                    // thread does the reflective lookup once per name and needs no locking.
                    ThreadLocal constructors = InsetsCoordinatorLayout.sConstructors;
                    Map map = (Map) constructors.get();
                    if (map == null) {
                        map = new HashMap<>();
                        constructors.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(name);
                    if (constructor == null) {
                        // Passing false loads the class without initializing it; initialization
                        // happens when newInstance first runs.
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(InsetsCoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(name, constructor);
                    }
                    parsedBehavior = (SheetBehavior) constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    // Any failure is wrapped here, including a missing class, no matching public
                    // constructor, a constructor that throws, or a class that is not a
                    // SheetBehavior.
                    throw new RuntimeException("Could not inflate Behavior subclass " + name, e);
                }
            }
            this.behavior = parsedBehavior;
        }
        // The typed array is recycled before the behavior is attached, and it must not be read
        // after this line.
        obtainStyledAttributes.recycle();
        SheetBehavior sheetBehavior = this.behavior;
        if (sheetBehavior != null) {
            sheetBehavior.onAttachedToLayoutParams(this);
        }
    }

    public BehaviorLayoutParams(BehaviorLayoutParams source) {
        // Only size and margins are copied; behavior, gravity, anchor and inset fields of the
        // source are not carried over.
        super((ViewGroup.MarginLayoutParams) source);
        this.keyline = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
    }

    public BehaviorLayoutParams(ViewGroup.MarginLayoutParams params) {
        super(params);
        this.keyline = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
    }

    public BehaviorLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
        this.keyline = 0;
        this.anchorGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
    }

    /**
     * Type 0 maps to acceptedPrimary and type 1 to acceptedSecondary; any other type yields false.
     */
    public final boolean isAcceptedForType(int i) {
        if (i == 0) {
            return this.acceptedPrimary;
        }
        if (i != 1) {
            return false;
        }
        return this.acceptedSecondary;
    }

    public final void setBehavior(SheetBehavior sheetBehavior) {
        SheetBehavior sheetBehavior2 = this.behavior;
        // Passing the current instance does nothing, so there is no detach/attach round trip.
        // Passing null detaches the old behavior and still marks behaviorSet.
        if (sheetBehavior2 != sheetBehavior) {
            if (sheetBehavior2 != null) {
                sheetBehavior2.onDetachedFromLayoutParams();
            }
            this.behavior = sheetBehavior;
            this.behaviorSet = true;
            if (sheetBehavior != null) {
                sheetBehavior.onAttachedToLayoutParams(this);
            }
        }
    }
}

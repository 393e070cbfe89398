/*
 * A touch handler for two kinds of target, chosen by mode. Mode 0 toggles an exposed dropdown when
 * the finger lifts; any other mode drives a floating companion bubble owned by
 * CompanionOverlayService. For the bubble, ACTION_DOWN records the raw touch point and the
 * window's start position. ACTION_MOVE tracks the offset, starts a drag past 8 px and moves the
 * window within the screen. ACTION_UP and ACTION_CANCEL choose between docking to an edge,
 * snapping to the nearer side with an animation, restoring, and expanding. All gesture state lives
 * in fields of the service, so each release relies on the values the preceding down and move
 * events stored there.
 */
package app.pelsaren;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.Iterator;

public final class OverlayTouchListener implements View.OnTouchListener {
    /**
     * A mode of 0 requires target to be an ExposedDropdownEndIconDelegate; any other mode requires
     * a CompanionOverlayService. Otherwise the cast in onTouch throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public OverlayTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0: {
                ExposedDropdownEndIconDelegate delegate = (ExposedDropdownEndIconDelegate) this.target;
                // Only ACTION_UP acts, and the dropdown branch always returns false, so the view
                // still receives the event.
                if (event.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - delegate.lastDropdownTouchTime;
                    // If more than 300 ms have passed since the last touch-up, or the clock went
                    // backwards, the dirty flag is cleared before toggling. Within 300 ms it keeps
                    // the true value set after the previous toggle. For example, ups at t=1000 and
                    // t=1200 are 200 ms apart, so the flag stays true.
                    if (elapsed < 0L || elapsed > 300L) {
                        delegate.dropdownPopupDirty = false;
                    }
                    delegate.toggleDropdown();
                    delegate.dropdownPopupDirty = true;
                    delegate.lastDropdownTouchTime = System.currentTimeMillis();
                }
                return false;
            }
            default: {
                CompanionOverlayService service = (CompanionOverlayService) this.target;
                // The masked action drops the pointer index. Values 0 to 3 are DOWN, UP, MOVE and
                // CANCEL; any other action returns false at the check below.
                int action = event.getActionMasked();
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            // While the bubble is expanded, a move only records the offsets. The
                            // window stays put and isDragging is not touched.
                            if (service.overlayState == OverlayMode.EXPANDED) {
                                service.dragOffsetX = event.getRawX() - service.downRawX;
                                service.dragOffsetY = event.getRawY() - service.downRawY;
                                return true;
                            }
                            float dx = event.getRawX() - service.downRawX;
                            float dy = event.getRawY() - service.downRawY;
                            service.dragOffsetX = dx;
                            service.dragOffsetY = dy;
                            // The slop is 8 raw pixels, unlike the dp-scaled thresholds used on
                            // release. For example, dx=5 and dy=-9 starts a drag because |dy| > 8.
                            // The flag stays true until the release resets it.
                            if (!service.isDragging && (Math.abs(dx) > 8.0F || Math.abs(dy) > 8.0F)) {
                                service.isDragging = true;
                            }
                            // Only the DEFAULT state moves the window. In COLLAPSED state a drag
                            // just accumulates offsets for the release logic.
                            if (service.isDragging && service.overlayState == OverlayMode.DEFAULT) {
                                WindowManager.LayoutParams params = service.layoutParams;
                                // Without layout params or a window manager the event is still
                                // consumed, but nothing moves.
                                if (params == null) {
                                    return true;
                                }
                                WindowManager windowManager = service.windowManager;
                                if (windowManager == null) {
                                    return true;
                                }
                                ValuePair screen;
                                // API 30 and above read the current window bounds; older releases
                                // read the real display metrics. Both give sizes in pixels.
                                if (Build.VERSION.SDK_INT >= 30) {
                                    Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                                    screen = new ValuePair(bounds.width(), bounds.height());
                                } else {
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    windowManager.getDefaultDisplay().getRealMetrics(metrics);
                                    screen = new ValuePair(metrics.widthPixels, metrics.heightPixels);
                                }
                                int screenWidth = ((Number) screen.first).intValue();
                                int screenHeight = ((Number) screen.second).intValue();
                                ValuePair bubble = service.getBubbleSize();
                                int bubbleWidth = ((Number) bubble.first).intValue();
                                int bubbleHeight = ((Number) bubble.second).intValue();
                                int startX = service.dragStartX;
                                // Offsets come from raw screen coordinates taken at touch-down, so
                                // they stay valid while the window moves under the finger. For
                                // example, dragStartX=100 and dx=37.6 give newX=137, because the
                                // cast truncates.
                                int newX = (int) dx + startX;
                                int edgeThreshold = service.dpToPx(48);
                                Anchor left = Anchor.LEFT;
                                int x;
                                // Which clamp applies depends on where the drag started, not on
                                // the current x. The first-declared edge is checked before the
                                // right edge, and a start near neither edge falls back to clampX.
                                if (PelsaRenCore.isNearEdge(startX, left, bubbleWidth, screenWidth, edgeThreshold)) {
                                    x = PelsaRenCore.clampToEdge(newX, bubbleWidth, screenWidth, left);
                                } else {
                                    Anchor right = Anchor.RIGHT;
                                    x = PelsaRenCore.isNearEdge(startX, right, bubbleWidth, screenWidth, edgeThreshold)
                                            ? PelsaRenCore.clampToEdge(newX, bubbleWidth, screenWidth, right)
                                            : PelsaRenCore.clampX(newX, bubbleWidth, screenWidth);
                                }
                                params.x = x;
                                // The vertical position is always clamped the same way, whatever
                                // the horizontal edge rule.
                                params.y = PelsaRenCore.clampY(service.dragStartY + (int) dy, bubbleHeight, screenHeight);
                                ViewManager viewManager = service.windowManager;
                                if (viewManager != null) {
                                    viewManager.updateViewLayout(service.rootView, params);
                                    return true;
                                }
                            }
                            return true;
                        }
                        if (action != 3) {
                            return false;
                        }
                    }
                    if (event.getActionMasked() == 3) {
                    }
                    // The release uses the offsets stored by the last MOVE. If no move came, they
                    // are the zeros set at touch-down.
                    float dx = service.dragOffsetX;
                    float dy = service.dragOffsetY;
                    WindowManager.LayoutParams params = service.layoutParams;
                    int currentX;
                    // With no layout params, the drag start stands in for the current x.
                    if (params != null) {
                        currentX = params.x;
                    } else {
                        currentX = service.dragStartX;
                    }
                    Anchor dockAnchor;
                    // A horizontal fling from near an edge docks the bubble to that edge.
                    findDock: {
                        // Docking is considered only in DEFAULT state with both params and a
                        // window manager. Any failed check falls through to dockAnchor = null.
                        if (service.overlayState == OverlayMode.DEFAULT && params != null) {
                            WindowManager windowManager = service.windowManager;
                            if (windowManager != null) {
                                ValuePair screen;
                                if (Build.VERSION.SDK_INT >= 30) {
                                    Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                                    screen = new ValuePair(bounds.width(), bounds.height());
                                } else {
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    windowManager.getDefaultDisplay().getRealMetrics(metrics);
                                    screen = new ValuePair(metrics.widthPixels, metrics.heightPixels);
                                }
                                int screenWidth = ((Number) screen.first).intValue();
                                int bubbleWidth = ((Number) service.getBubbleSize().first).intValue();
                                int startX = service.dragStartX;
                                int edgeThreshold = service.dpToPx(48);
                                int flingThreshold = service.dpToPx(8);
                                // A zero or negative bubble or screen width skips docking
                                // entirely.
                                if (bubbleWidth > 0 && screenWidth > 0) {
                                    float absDx = Math.abs(dx);
                                    float minFling = flingThreshold;
                                    // The gesture must move at least 8 dp horizontally, and at
                                    // least as far horizontally as vertically. For example, at a
                                    // density giving flingThreshold=16, dx=-20 and dy=10 pass.
                                    if (!(absDx < minFling) && !(Math.abs(dx) < Math.abs(dy))) {
                                        // Anchors are tried in ENTRIES order. The first one that
                                        // the drag started near, and that also passes the fling or
                                        // position test, wins.
                                        Iterator iterator = Anchor.ENTRIES.iterator();
                                        while (iterator.hasNext()) {
                                            dockAnchor = (Anchor) iterator.next();
                                            if (PelsaRenCore.isNearEdge(startX, dockAnchor, bubbleWidth, screenWidth, edgeThreshold)) {
                                                int ordinal = dockAnchor.ordinal();
                                                boolean flungOut;
                                                // Ordinal 0 needs a fling toward smaller x beyond
                                                // the threshold, and ordinal 1 needs one toward
                                                // larger x. Any other ordinal throws AppException.
                                                if (ordinal != 0) {
                                                    if (ordinal != 1) {
                                                        throw new AppException();
                                                    }
                                                    flungOut = dx > minFling;
                                                } else {
                                                    flungOut = dx < -flingThreshold;
                                                }
                                                int sideOrdinal = dockAnchor.ordinal();
                                                boolean nearEdge;
                                                if (sideOrdinal != 0) {
                                                    if (sideOrdinal != 1) {
                                                        throw new AppException();
                                                    }
                                                    // Ordinal 1 counts as near when the current x is
                                                    // within a quarter of the bubble width inside its
                                                    // edge. With a bubble width of 200, that quarter is
                                                    // 50 px, using integer division.
                                                    nearEdge = currentX >= PelsaRenCore.edgeX(dockAnchor, bubbleWidth, screenWidth) - bubbleWidth / 4;
                                                } else {
                                                    int edge = PelsaRenCore.edgeX(dockAnchor, bubbleWidth, screenWidth);
                                                    // Ordinal 0 counts as near when x is at most edge +
                                                    // width/4. For example, with an edge at 0 and a
                                                    // bubble width of 200, any currentX up to 50
                                                    // qualifies.
                                                    nearEdge = currentX <= bubbleWidth / 4 + edge;
                                                }
                                                // Either an outward fling or a bubble already
                                                // resting near the edge docks it; otherwise the next
                                                // anchor is tried.
                                                if (!flungOut && !nearEdge) {
                                                    continue;
                                                }
                                                // Leaving the labelled block skips the null
                                                // assignment below, so the chosen anchor is kept.
                                                break findDock;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // This is reached when no anchor qualifies or any docking precondition
                        // failed.
                        dockAnchor = null;
                    }
                    handleRelease: {
                        // The order matters. A tap on the expanded bubble restores it first, a
                        // found dock anchor comes next, and only then are the drag-snap and tap
                        // rules applied. isTransitioning blocks the expanded-tap restore.
                        if (service.overlayState == OverlayMode.EXPANDED && !service.isTransitioning && service.isTap(dx, dy)) {
                            service.restoreDefault(true, null);
                        } else if (dockAnchor != null) {
                            service.dockSide = dockAnchor;
                            // If params are missing, dockY keeps its previous value.
                            service.dockY = params != null ? params.y : service.dockY;
                            service.collapseToEdge(true);
                        } else {
                            boolean dragging = service.isDragging;
                            if (dragging) {
                                OverlayMode state = service.overlayState;
                                OverlayMode defaultMode = OverlayMode.DEFAULT;
                                if (state == defaultMode) {
                                    // Snap the released bubble to the nearer horizontal side and remember the position.
                                    WindowManager.LayoutParams snapParams = service.layoutParams;
                                    // Breaking out of handleRelease still runs the common reset
                                    // after the block, but no snap happens.
                                    if (snapParams == null) {
                                        break handleRelease;
                                    }
                                    WindowManager snapWindowManager = service.windowManager;
                                    if (snapWindowManager == null) {
                                        break handleRelease;
                                    }
                                    ValuePair screen;
                                    if (Build.VERSION.SDK_INT >= 30) {
                                        Rect bounds = snapWindowManager.getCurrentWindowMetrics().getBounds();
                                        screen = new ValuePair(bounds.width(), bounds.height());
                                    } else {
                                        DisplayMetrics metrics = new DisplayMetrics();
                                        snapWindowManager.getDefaultDisplay().getRealMetrics(metrics);
                                        screen = new ValuePair(metrics.widthPixels, metrics.heightPixels);
                                    }
                                    int screenWidth = ((Number) screen.first).intValue();
                                    int screenHeight = ((Number) screen.second).intValue();
                                    ValuePair bubble = service.getBubbleSize();
                                    int bubbleWidth = ((Number) bubble.first).intValue();
                                    int bubbleHeight = ((Number) bubble.second).intValue();
                                    int bubbleSizePx = service.dpToPx(64);
                                    int snapFromX = snapParams.x;
                                    // maxX is the rightmost x at which the bubble fits. If the
                                    // bubble is wider than the screen, the target is 0.
                                    int maxX = screenWidth - bubbleWidth;
                                    int targetX;
                                    if (maxX < 0) {
                                        targetX = 0;
                                    } else {
                                        targetX = maxX;
                                    }
                                    // The bubble snaps to whichever side is nearer, and ties go to
                                    // 0. With a screen of 1080 and a bubble of 200, maxX is 880.
                                    // From x=400 the distances are 400 and 480, so the target is
                                    // 0; from x=500 they are 500 and 380, so the target is 880.
                                    if (Math.abs(snapFromX) <= Math.abs(snapFromX - targetX)) {
                                        targetX = 0;
                                    }
                                    int targetY = PelsaRenCore.clampY(snapParams.y, bubbleHeight, screenHeight);
                                    // The dock side follows the chosen target, and a target of 0
                                    // always gives LEFT.
                                    service.dockSide = Math.abs(targetX) <= Math.abs(targetX - maxX) ? Anchor.LEFT : Anchor.RIGHT;
                                    service.dockY = targetY;
                                    service.overlayState = defaultMode;
                                    Configuration configuration = service.getResources().getConfiguration();
                                    ValuePair keys;
                                    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so
                                    // landscape and portrait positions are saved under separate
                                    // keys. apply() writes the preferences asynchronously.
                                    if (configuration.orientation == 2) {
                                        keys = new ValuePair("overlay_landscape_x", "overlay_landscape_y");
                                    } else {
                                        keys = new ValuePair("overlay_portrait_x", "overlay_portrait_y");
                                    }
                                    String xKey = (String) keys.first;
                                    String yKey = (String) keys.second;
                                    service.getApplicationContext().getSharedPreferences("pelsaren_prefs", 0).edit()
                                            .putInt(xKey, targetX).putInt(yKey, targetY).apply();
                                    // The bubble's edge style and 64 dp size are applied before
                                    // the move animation starts.
                                    OverlayCompanionBinding binding = service.binding;
                                    if (binding != null) {
                                        BubbleViews.applyEdgeStyle(binding, false, service.dockSide, bubbleSizePx);
                                        service.applyBubbleSize(bubbleSizePx);
                                    }
                                    OverlayEndAction onEnd = new OverlayEndAction(bubbleSizePx, 1, service);
                                    WindowManager.LayoutParams animParams = service.layoutParams;
                                    if (animParams == null) {
                                        break handleRelease;
                                    }
                                    OverlayCompanionBinding animBinding = service.binding;
                                    if (animBinding == null) {
                                        break handleRelease;
                                    }
                                    FrameLayout root = service.rootView;
                                    if (root == null) {
                                        break handleRelease;
                                    }
                                    WindowManager animWindowManager = service.windowManager;
                                    if (animWindowManager == null) {
                                        break handleRelease;
                                    }
                                    // This runs before the new animator replaces runningAnimator.
                                    service.cancelRunningAnimation();
                                    int animStartX = animParams.x;
                                    int animStartY = animParams.y;
                                    // getWidth() is 0 before the view is laid out. In that case
                                    // the animation starts from the 64 dp default size.
                                    Integer measuredWidth = animBinding.bubbleRoot.getWidth();
                                    if (measuredWidth.intValue() <= 0) {
                                        measuredWidth = null;
                                    }
                                    int fromSize = measuredWidth != null ? measuredWidth.intValue() : service.dpToPx(64);
                                    // The animator runs a 0 to 1 fraction over 280 ms with a mild
                                    // overshoot. The update listener receives the start and target
                                    // positions, the start and target sizes, and the window
                                    // objects it needs to apply them.
                                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                                    animator.setDuration(280L);
                                    animator.setInterpolator(new OvershootInterpolator(0.6F));
                                    animator.addUpdateListener(new OverlayMoveAnimatorListener(animParams, animStartX, targetX, animStartY, targetY, fromSize, bubbleSizePx, service, animWindowManager, root));
                                    animator.addListener(new OverlayAnimatorListener(service, onEnd, 0));
                                    animator.start();
                                    // The animator is kept on the service so a later release can
                                    // cancel it via cancelRunningAnimation.
                                    service.runningAnimator = animator;
                                    break handleRelease;
                                }
                            }
                            // A collapsed bubble restores only when dragged at least 8 dp in the
                            // direction its mapping selects. Shorter drags, or drags the other
                            // way, leave it collapsed. An unmapped side throws AppException.
                            if (dragging && service.overlayState == OverlayMode.COLLAPSED) {
                                Anchor side = service.dockSide;
                                switch (OverlayWhenMappings.$EnumSwitchMapping$1[side.ordinal()]) {
                                    case 1:
                                        if (dx >= service.dpToPx(8)) {
                                            service.restoreDefault(true, null);
                                        }
                                        break;
                                    case 2:
                                        if (dx <= -service.dpToPx(8)) {
                                            service.restoreDefault(true, null);
                                        }
                                        break;
                                    default:
                                        throw new AppException();
                                }
                            } else if (service.isTap(dx, dy) && service.overlayState == OverlayMode.DEFAULT && !service.isTransitioning) {
                                service.expand(true);
                            } else if (service.isTap(dx, dy) && service.overlayState == OverlayMode.COLLAPSED) {
                                service.restoreDefault(true, null);
                            }
                        }
                    }
                    // This reset runs after every release, including each early exit from
                    // handleRelease, so the next gesture starts clean.
                    service.isDragging = false;
                    service.lastTouchUpTime = System.currentTimeMillis();
                    service.dragOffsetX = 0.0F;
                    service.dragOffsetY = 0.0F;
                } else {
                    // ACTION_DOWN stores raw screen coordinates, which later offsets are measured
                    // from.
                    service.downRawX = event.getRawX();
                    service.downRawY = event.getRawY();
                    if (service.overlayState == OverlayMode.EXPANDED) {
                        service.dragOffsetX = 0.0F;
                        service.dragOffsetY = 0.0F;
                    } else {
                        WindowManager.LayoutParams params = service.layoutParams;
                        // The drag starts from the window's current position, or 0 when it has no
                        // params.
                        service.dragStartX = params != null ? params.x : 0;
                        service.dragStartY = params != null ? params.y : 0;
                        service.isDragging = false;
                        service.dragOffsetX = 0.0F;
                        service.dragOffsetY = 0.0F;
                    }
                }
                return true;
            }
        }
    }
}

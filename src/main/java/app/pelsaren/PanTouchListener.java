/*
 * Turns single-finger horizontal drags on a view into incremental pan callbacks and passes plain
 * taps through as clicks. Gesture state lives in Kotlin Ref holders supplied by the creator
 * (dragging, startX, startY, lastX). enabled is polled on every event, onBegin fires on touch
 * down, and onEnd fires when a gesture finishes or is aborted. A move becomes a drag only once
 * horizontal travel from the down point exceeds touchSlop and outweighs vertical travel. After
 * that, each move reports the x delta since the previous event.
 */
package app.pelsaren;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;

public final class PanTouchListener implements View.OnTouchListener {
    public final Finishable enabled;
    public final Finishable onEnd;
    public final BooleanRef dragging;
    public final Finishable onBegin;
    public final FloatRef startX;
    public final FloatRef startY;
    public final FloatRef lastX;
    public final int touchSlop;
    public final SingleArgCallback panBy;

    public PanTouchListener(
            Finishable enabled,
            Finishable onEnd,
            BooleanRef dragging,
            Finishable onBegin,
            FloatRef startX,
            FloatRef startY,
            FloatRef lastX,
            int touchSlop,
            SingleArgCallback panBy) {
        this.enabled = enabled;
        this.onEnd = onEnd;
        this.dragging = dragging;
        this.onBegin = onBegin;
        this.startX = startX;
        this.startY = startY;
        this.lastX = lastX;
        this.touchSlop = touchSlop;
        this.panBy = panBy;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Finishable enabled = this.enabled;
        // Each captured field is null-checked before use, so a null throws before any state
        // changes.
        Intrinsics.checkNotNullParameter(enabled, "$enabled");
        Finishable onEnd = this.onEnd;
        Intrinsics.checkNotNullParameter(onEnd, "$onEnd");
        BooleanRef dragging = this.dragging;
        Intrinsics.checkNotNullParameter(dragging, "$dragging");
        Finishable onBegin = this.onBegin;
        Intrinsics.checkNotNullParameter(onBegin, "$onBegin");
        FloatRef startX = this.startX;
        Intrinsics.checkNotNullParameter(startX, "$startX");
        FloatRef startY = this.startY;
        Intrinsics.checkNotNullParameter(startY, "$startY");
        FloatRef lastX = this.lastX;
        Intrinsics.checkNotNullParameter(lastX, "$lastX");
        SingleArgCallback panBy = this.panBy;
        Intrinsics.checkNotNullParameter(panBy, "$panBy");
        // When disabled, every event ends any gesture and is left unconsumed.
        if (!(boolean) (Boolean) enabled.invoke()) {
            onEnd.invoke();
            dragging.element = false;
            return false;
        }
        // A second pointer aborts the gesture the same way, so pinches never pan.
        if (motionEvent.getPointerCount() != 1) {
            onEnd.invoke();
            dragging.element = false;
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            // ACTION_DOWN records the start point and clears dragging; returning true is required
            // to receive the moves that follow.
            case 0:
                onBegin.invoke();
                startX.element = motionEvent.getX();
                startY.element = motionEvent.getY();
                lastX.element = motionEvent.getX();
                dragging.element = false;
                return true;
            case 2:
                float dx = motionEvent.getX() - startX.element;
                float dy = motionEvent.getY() - startY.element;
                // For example, with touchSlop 8, dx 10 and dy 4 start a drag, but dx 10 and dy 12
                // do not, because vertical travel dominates. Once set, dragging stays true until
                // up or cancel.
                if (!dragging.element && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging.element = true;
                }
                if (dragging.element) {
                    // The delta is measured from the previous event, not the start, so travel
                    // before the drag began is never reported.
                    panBy.invoke(motionEvent.getX() - lastX.element);
                    ViewParent parent = view.getParent();
                    if (parent != null) {
                        // Stops ancestors from intercepting the rest of the gesture while
                        // dragging.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // lastX is updated on every move, dragging or not, so the first pan delta covers
                // only one step.
                lastX.element = motionEvent.getX();
                return true;
            // ACTION_UP: a gesture that never became a drag counts as a click.
            case 1: {
                if (!dragging.element) {
                    view.performClick();
                }
                dragging.element = false;
                ViewParent parent = view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                onEnd.invoke();
                return true;
            }
            // ACTION_CANCEL ends the gesture like up but never clicks.
            case 3: {
                dragging.element = false;
                ViewParent parent = view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                onEnd.invoke();
                return true;
            }
            // Other actions are consumed without effect.
            default:
                return true;
        }
    }
}

/*
 * Each mode handles one message type; in the bar mode, what 0 attaches the bar's view to its
 * target parent and shows it, and what 1 hides it. For the casts, each message's obj must be the
 * type that its branch expects. For hides, arg1 carries the event code that is passed on to the
 * hide listeners. Hiding animates only when no spoken-feedback service is enabled and the view is
 * visible; otherwise the bar is marked hidden at once.
 */
package app.pelsaren;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.List;

/**
 * The mode selects the messages handled. Mode 0 releases a Releasable and mode 1 clears a
 * ScreenshotTarget through its request manager. Other modes show (what 0) or hide (what 1) a bottom bar.
 * Returning false lets the Handler process the message itself.
 */
public final class SnackbarCallback implements Handler.Callback {
    public final int mode;

    public SnackbarCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (mode) {
            case 0:
                // Only what 1 is consumed; any other what returns false.
                if (message.what == 1) {
                    ((Releasable) message.obj).release();
                    return true;
                }
                return false;
            case 1:
                if (message.what == 1) {
                    ScreenshotTarget target = (ScreenshotTarget) message.obj;
                    target.callback.clear(target);
                    return true;
                }
                return false;
            default: {
                int what = message.what;
                if (what == 0) {
                    BottomBarController bar = (BottomBarController) message.obj;
                    BarLayout view = bar.view;
                    // The view is added only once; a bar that already has a parent goes straight
                    // to the show step.
                    if (view.getParent() == null) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // A swipe behavior is installed only when the params support behaviors; it
                        // forwards to the manager callback and dismisses the bar on swipe.
                        if (layoutParams instanceof BehaviorLayoutParams) {
                            BehaviorLayoutParams params = (BehaviorLayoutParams) layoutParams;
                            BaseTransientBottomBar.Behavior behavior = new BaseTransientBottomBar.Behavior();
                            BarBehaviorDelegate delegate = behavior.j;
                            delegate.callback = bar.managerCallback;
                            behavior.b = new SwipeDismissCallback(bar);
                            params.setBehavior(behavior);
                            params.insetEdge = 80;
                        }
                        // The flag is true only for the duration of addView.
                        view.addingToTargetParent = true;
                        bar.targetParent.addView(view);
                        view.addingToTargetParent = false;
                        bar.updateMargins();
                        // Visibility 4 (INVISIBLE) keeps the view in layout but not drawn until
                        // showView runs.
                        view.setVisibility(4);
                    }
                    // A view not yet attached to a window cannot show, so pendingShow defers
                    // showing.
                    if (ViewCompatCache.isAttachedToWindow(view)) {
                        bar.showView();
                    } else {
                        bar.pendingShow = true;
                    }
                    return true;
                }
                if (what != 1) {
                    return false;
                }

                BottomBarController bar = (BottomBarController) message.obj;
                // The event is not used here; it is only handed to the hide listener.
                int event = message.arg1;
                AccessibilityManager accessibilityManager = bar.accessibilityManager;
                // Hide without animation while a spoken-feedback accessibility service is enabled
                boolean animate = true;
                if (accessibilityManager != null) {
                    List<AccessibilityServiceInfo> services = accessibilityManager.getEnabledAccessibilityServiceList(1);
                    // Animation stays on only for a non-null, empty list; a null list also turns
                    // it off.
                    animate = services != null && services.isEmpty();
                }
                BarLayout view = bar.view;
                // Visibility 0 is VISIBLE; a hidden view has nothing to animate and skips to
                // onViewHidden.
                if (animate && view.getVisibility() == 0) {
                    // Animation mode 1 fades alpha from 1 to 0 over fadeDuration; any other mode
                    // slides the view.
                    if (view.getAnimationMode() == 1) {
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                        animator.setInterpolator(bar.fadeInterpolator);
                        animator.addUpdateListener(new AlphaUpdateListener(bar, 0));
                        animator.setDuration(bar.fadeDuration);
                        animator.addListener(new HideAnimatorListener(bar, event, 0));
                        animator.start();
                        return true;
                    }
                    ValueAnimator animator = new ValueAnimator();
                    int height = view.getHeight();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The slide distance covers the height plus any bottom margin, e.g. height 120
                    // with margin 16 animates from 0 to 136.
                    animator.setIntValues(0,
                            layoutParams instanceof ViewGroup.MarginLayoutParams
                            ? height + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin
                            : height);
                    animator.setInterpolator(bar.slideInterpolator);
                    animator.setDuration(bar.slideDuration);
                    // The last argument tells the listener this is the slide hide (1), not the
                    // fade (0).
                    animator.addListener(new HideAnimatorListener(bar, event, 1));
                    animator.addUpdateListener(new TranslationUpdateListener(bar));
                    animator.start();
                    return true;
                }
                // Without animation the bar is reported as hidden immediately.
                bar.onViewHidden();
                return true;
            }
        }
    }
}

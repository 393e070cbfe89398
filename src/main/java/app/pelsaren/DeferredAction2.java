/*
 * Runs one of many small deferred UI or lifecycle tasks, chosen by actionId and applied to the
 * untyped target given at construction. run casts target to the type that the chosen case expects,
 * so a mismatched pair fails with ClassCastException only when the task runs. Cases 3 and 11 have
 * no branch and fall through to the default, which treats target as a SpeakerEnrollmentActivity.
 * Most cases are a single call. Case 4 recreates an activity through reflective helpers on older
 * platform levels, and case 6 slides a drawer into a peeking position.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlenix.pelsaren.PelsaRenApp;
import com.lorlenix.pelsaren.databinding.ActivityYouthModeBinding;
import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.account.SquareCropView;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;
import com.lorlenix.pelsaren.ui.settings.YouthModeActivity;
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class DeferredAction2 implements Runnable {
    public final int actionId;
    /**
     * Must be the type that the chosen case casts to; nothing checks this in the constructor.
     */
    public final Object target;

    public DeferredAction2(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 1:
                FullyDrawnExecutor holder = (FullyDrawnExecutor) this.target;
                // The stored runnable runs at most once, because the field is cleared after it
                // runs and a later run finds null. If the runnable throws, b stays set.
                Runnable runnable = holder.b;
                if (runnable != null) {
                    runnable.run();
                    holder.b = null;
                    return;
                }
                return;
            case 2:
                ToolbarHelper.refresh((ToolbarHelper) this.target);
                return;
            case 4:
                Activity activity = (Activity) this.target;
                int recreateDefault = RecreateConstants.DEFAULT;
                // A finishing activity is left alone, so it is not rebuilt while it is being torn
                // down.
                if (activity.isFinishing()) {
                    return;
                }
                // From API 28 the platform recreate is used directly; the reflective path below
                // serves only lower levels.
                if (Build.VERSION.SDK_INT >= 28) {
                    Class threadClass = RecreateCompat.activityThreadClass;
                    activity.recreate();
                    return;
                }
                Class fallbackThreadClass = RecreateCompat.activityThreadClass;
                int sdkInt = Build.VERSION.SDK_INT;
                // On API 26 and 27 the relaunch has to go through the reflected relaunchMethod; if
                // that method is null, control skips straight to the plain recreate at the end.
                boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                Method method = RecreateCompat.relaunchMethod;
                if (!needsRelaunch || method != null) {
                    // The reflective route also needs at least one of the two stop methods; if
                    // both are null, the plain recreate is used.
                    if (RecreateCompat.stopMethod != null || RecreateCompat.legacyStopMethod != null) {
                        try {
                            // The activity's token and main-thread object are read by reflection.
                            // If either is null, or any step in this block throws, control falls
                            // through to the plain recreate.
                            Object token = RecreateCompat.tokenField.get(activity);
                            if (token != null) {
                                Object mainThread = RecreateCompat.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    // The tracker is registered with the application before the
                                    // relaunch. The task carrying the token is posted to the main
                                    // handler, so it runs later rather than inline.
                                    ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker(activity);
                                    application.registerActivityLifecycleCallbacks(activityLifecycleTracker);
                                    Handler handler = RecreateCompat.mainHandler;
                                    handler.post(new TaskRunnable4(activityLifecycleTracker, token, 1));
                                    try {
                                        if (sdkInt == 26 || sdkInt == 27) {
                                            // The values after the token must match the reflected
                                            // method's parameter list in count and order.
                                            // Otherwise invoke throws and the catch falls back to
                                            // the plain recreate.
                                            method.invoke(mainThread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Because this post sits in finally, the second task is
                                        // queued even when the relaunch call throws.
                                        handler.post(new TaskRunnable4(application, activityLifecycleTracker, 2));
                                    }
                                    // Returning here skips the plain recreate below, so a
                                    // successful relaunch does not recreate the activity a second
                                    // time.
                                    return;
                                }
                            }
                        } catch (Throwable error) {
                            // fall back to a plain recreate below
                        }
                    }
                }
                activity.recreate();
                return;
            case 5:
                ((DrawerLayout) this.target).closeDrawers();
                return;
            case 6:
                DrawerState drawerState = (DrawerState) this.target;
                int edgeSize = drawerState.dragHelper.edgeSize;
                boolean leftGravity = drawerState.gravity == 3;
                DrawerHost drawerLayout = drawerState.drawerLayout;
                View drawerView;
                int targetLeft;
                if (leftGravity) {
                    drawerView = drawerLayout.f(3);
                    // For the gravity-3 drawer, the target left is its negative width plus the
                    // edge size, which leaves only an edge-wide strip on screen; for example,
                    // width 300 and edge 20 give -280.
                    targetLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.f(5);
                    // For the other drawer, the target left is the host width minus the edge size;
                    // for example, 1080 - 20 = 1060.
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // The slide starts only when the drawer sits further out than the target, in its
                // own direction, and j() returns 0 for it.
                if (drawerView != null && ((leftGravity && drawerView.getLeft() < targetLeft) || (!leftGravity && drawerView.getLeft() > targetLeft))
                        && drawerLayout.j(drawerView) == 0) {
                    DrawerLayoutParams drawerLayoutParams = (DrawerLayoutParams) drawerView.getLayoutParams();
                    drawerState.dragHelper.smoothSlideViewTo(drawerView, targetLeft, drawerView.getTop());
                    // The peeking flag is set on the drawer's layout params after the slide
                    // starts, and invalidate redraws the host.
                    drawerLayoutParams.peeking = true;
                    drawerLayout.invalidate();
                    View otherDrawer = drawerLayout.f(drawerState.gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.c(otherDrawer);
                    }
                    // The flag t makes children receive the synthetic cancel only once. It is set
                    // true after the dispatch and is not reset here.
                    if (!drawerLayout.t) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is MotionEvent.ACTION_CANCEL, sent at the current uptime to
                        // every child.
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent);
                        }
                        // The obtained event is recycled only after every child has received it.
                        cancelEvent.recycle();
                        drawerLayout.t = true;
                        return;
                    }
                    return;
                }
                return;
            case 7:
                ArrayList arrayList = (ArrayList) this.target;
                KotlinSupport.checkParameter(arrayList, "$transitioningViews");
                // Visibility 4 is View.INVISIBLE, so the transitioning views stay hidden but keep
                // their layout space.
                ViewUtils.setVisibilityAll(4, arrayList);
                return;
            case 8:
                ViewStateFragment baseFragment = (ViewStateFragment) this.target;
                // The saved view state is restored and then cleared, so a later run of this action
                // passes null to restore.
                baseFragment.viewLifecycleOwner.savedStateController.restore(baseFragment.savedViewState);
                baseFragment.savedViewState = null;
                return;
            case 9:
                PauseStopObserver pauseStopObserver = (PauseStopObserver) this.target;
                KotlinSupport.checkParameter(pauseStopObserver, "this$0");
                // ON_PAUSE is sent only when the resumed count is zero. ON_STOP also needs a zero
                // started count and a pause already sent, so a stop is never sent before a pause.
                if (pauseStopObserver.resumedCount == 0) {
                    pauseStopObserver.pauseSent = true;
                    pauseStopObserver.registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (pauseStopObserver.startedCount == 0 && pauseStopObserver.pauseSent) {
                    pauseStopObserver.registry.handleEvent(LifecycleEvent.ON_STOP);
                    pauseStopObserver.stopSent = true;
                    return;
                }
                return;
            case 10:
                ((CarouselLayoutManager) this.target).requestLayout();
                return;
            case 12:
                SideSheetTask sideSheetTask = (SideSheetTask) this.target;
                // The flag is cleared first. While the dragger reports that it is still settling,
                // settleTo is called again with the same target state.
                sideSheetTask.continuing = false;
                SideSheetHost behavior = (SideSheetHost) sideSheetTask.behavior;
                SheetDragger sheetDragger = behavior.i;
                if (sheetDragger != null && sheetDragger.continueSettling()) {
                    sideSheetTask.settleTo(sideSheetTask.targetState);
                    return;
                } else if (behavior.h == 2) {
                    behavior.x(sideSheetTask.targetState);
                    return;
                } else {
                    return;
                }
            case 13:
                ((ClearTextIconDelegate) this.target).animateIcon(true);
                return;
            case 14:
                ExposedDropdownEndIconDelegate dropdownIconHandler = (ExposedDropdownEndIconDelegate) this.target;
                // The open state and the dirty flag both take the popup's showing state at the
                // moment this runs.
                boolean isPopupShowing = dropdownIconHandler.autoCompleteTextView.isPopupShowing();
                dropdownIconHandler.setDropdownOpen(isPopupShowing);
                dropdownIconHandler.dropdownPopupDirty = isPopupShowing;
                return;
            case 15:
                ((TextInputLayout) this.target).getEditText().requestLayout();
                return;
            case 16:
                // The target is a Callback2, and it is that object's own target field that is
                // updated as a ShimmerHelper.
                ShimmerHelper.update((ShimmerHelper) ((Callback2) this.target).target);
                return;
            case 17:
                AutoFocusManager host = ((CameraFocusListener) this.target).host;
                host.isFocusing = false;
                host.scheduleFocusRetry();
                return;
            case 18:
                PelsaRenApp pelsaRenApp = (PelsaRenApp) this.target;
                KotlinSupport.checkParameter(pelsaRenApp, "this$0");
                TtsDiskCache instance = TtsDiskCache.getInstance(pelsaRenApp);
                // Eviction and the index save both run under the cache's lock, so other code that
                // synchronizes on that lock never sees the index between the two steps.
                synchronized (instance.lock) {
                    instance.evictExpired();
                    instance.saveIndex();
                }
                return;
            case 19:
                Toast toast = (Toast) this.target;
                KotlinSupport.checkParameter(toast, "$toast");
                toast.cancel();
                return;
            case 20:
                OverlayCompanionBinding overlayCompanionBinding = (OverlayCompanionBinding) this.target;
                int overlayState = CompanionOverlayService.OVERLAY_STATE;
                KotlinSupport.checkParameter(overlayCompanionBinding, "$binding");
                ImageView imageView = overlayCompanionBinding.avatarImage;
                KotlinSupport.checkValue(imageView, "avatarImage");
                AppHelper.applyCropMatrix(imageView, ClipShape.CIRCLE, 0.0f, false, false, null);
                return;
            case 21:
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                KotlinSupport.checkParameter(countDownLatch, "$done");
                // Counting down wakes any thread waiting on this latch once the count reaches
                // zero.
                countDownLatch.countDown();
                return;
            case 22:
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.target;
                KotlinSupport.checkParameter(surfaceTexture, "$surface");
                // The surface texture is released here and must not be used after this runs.
                surfaceTexture.release();
                return;
            case 23:
                SquareCropView.refit((SquareCropView) this.target);
                return;
            case 24:
                AnimHolder sceneViews = (AnimHolder) this.target;
                KotlinSupport.checkParameter(sceneViews, "this$0");
                ImageView fadeImage = sceneViews.imageView;
                // The image is hidden with View.GONE (8) and reset to full opacity only when a
                // fade has left alpha at exactly 0; at any other alpha the view is left alone.
                if (fadeImage.getAlpha() == 0.0f) {
                    fadeImage.setVisibility(8);
                    fadeImage.setAlpha(1.0f);
                    return;
                }
                return;
            case 25:
                View view = (ImageView) this.target;
                KotlinSupport.checkParameter(view, "$heart");
                // The heart scales back to its normal size of 1 over 160 ms.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(160L).start();
                return;
            case 26:
                ((LifeFeedFragment) this.target).refreshPending = true;
                return;
            case 27:
                YouthModeActivity youthModeActivity = (YouthModeActivity) this.target;
                int youthFlag = YouthModeActivity.DEFAULT_FLAG;
                KotlinSupport.checkParameter(youthModeActivity, "this$0");
                ActivityYouthModeBinding activityYouthModeBinding = youthModeActivity.binding;
                // An unset binding is reported through throwUninitialized, and no scrolling
                // happens.
                if (activityYouthModeBinding == null) {
                    KotlinSupport.throwUninitialized("binding");
                    throw null;
                }
                NestedScrollView nestedScrollView = activityYouthModeBinding.scrollYouthMode;
                int top = activityYouthModeBinding.cardPassword.getTop();
                // The deltas scroll back to x 0 and bring the password card's top to the scroll
                // origin; for example, scrollY 200 and card top 650 give a dy of 450.
                nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), top - nestedScrollView.getScrollY());
                return;
            default:
                SpeakerEnrollmentActivity speakerEnrollmentActivity = (SpeakerEnrollmentActivity) this.target;
                KotlinSupport.checkParameter(speakerEnrollmentActivity, "this$0");
                // The UI is refreshed first. The extractor is reloaded only when the model manager
                // reports READY, and an unset modelManager or speakerGate goes to
                // throwUninitialized.
                speakerEnrollmentActivity.refreshUi();
                SpeakerModelManager speakerModelManager = speakerEnrollmentActivity.modelManager;
                if (speakerModelManager == null) {
                    KotlinSupport.throwUninitialized("modelManager");
                    throw null;
                } else if (speakerModelManager.getState() == ModelState.READY) {
                    SpeakerGate companionVoiceService = speakerEnrollmentActivity.speakerGate;
                    if (companionVoiceService != null) {
                        companionVoiceService.reloadExtractor();
                        return;
                    } else {
                        KotlinSupport.throwUninitialized("speakerGate");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}

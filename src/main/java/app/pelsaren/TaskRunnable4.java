/*
 * One Runnable class that performs one of many unrelated jobs, chosen by the kind code, using an
 * owner object and a subject object. The cases cover showing an overflow menu popup, activity
 * lifecycle tracking, a reflective activity stop, fragment commits, running a runnable at
 * background priority or under a strict-mode policy, removing a draw listener, creating a push
 * notification channel, routing push command callbacks, event and performance reporting with
 * retry, coroutine completion handoff, and a default case that drains a dispatch queue. The two
 * constructors take the same three values in different orders. Only the default case changes
 * subject after construction.
 */
package app.pelsaren;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.lorlenix.pelsaren.R;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class TaskRunnable4 implements Runnable {
    public final int kind;
    public Object subject;
    public final Object owner;

    public TaskRunnable4(Object owner, int kind, Object subject) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                // Kind 0: owner is the menu presenter and subject is the popup. The menu mode
                // changes first, then the popup is dealt with.
                ActionMenuPresenter holder = (ActionMenuPresenter) owner;
                MenuBuilder menu = holder.c;
                if (menu != null) {
                    menu.changeMenuMode();
                }
                View menuView = (View) holder.h;
                // A null window token means the menu view is detached, and showing a popup then
                // would fail, so that step is skipped.
                if (menuView != null && menuView.getWindowToken() != null) {
                    OverflowMenuPopup popup = (OverflowMenuPopup) this.subject;
                    if (!popup.isShowing()) {
                        // A popup with no anchor view is neither shown nor stored in holder.s; an
                        // already-showing popup is only stored.
                        if (popup.anchorView != null) {
                            popup.showAt(0, 0, false, false);
                            holder.s = (OverflowMenuPopup) this.subject;
                        }
                    } else {
                        holder.s = (OverflowMenuPopup) this.subject;
                    }
                }
                // pendingPopup is cleared on every path, whether or not the popup was shown.
                holder.pendingPopup = null;
                return;
            }
            // Kind 1 records owner as the tracker's current activity.
            case 1:
                ((ActivityLifecycleTracker) this.subject).currentActivity = owner;
                return;
            // Kind 2 removes the owner tracker from the subject application's activity lifecycle
            // callbacks.
            case 2:
                ((Application) this.subject).unregisterActivityLifecycleCallbacks((ActivityLifecycleTracker) owner);
                return;
            case 3:
                try {
                    // Kind 3 calls the stored stop method reflectively, with subject as the
                    // receiver and owner and false as arguments. It uses the form that also takes
                    // a reason string when that method was found, and the two-argument fallback
                    // otherwise.
                    Method method = RecreateCompat.performStopMethod;
                    if (method != null) {
                        method.invoke(this.subject, owner, false, "AppCompat recreation");
                    } else {
                        RecreateCompat.performStopFallback.invoke(this.subject, owner, false);
                    }
                    return;
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with Unable to stop is
                    // rethrown; subclasses, null messages and other messages are dropped silently.
                    if (e.getClass() != RuntimeException.class || e.getMessage() == null || !e.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e;
                } catch (Throwable e2) {
                    // Any other throwable is logged at error level and swallowed.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e2);
                    return;
                }
            // Kind 4 commits the subject fragment host.
            case 4:
                ((FragmentHost) this.subject).commit();
                return;
            case 5:
                // Kind 5 lowers the current thread to background priority (10) before running
                // subject, and the priority stays lowered after the run.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.subject).run();
                return;
            case 6:
                NamedThreadFactory3 factory = (NamedThreadFactory3) owner;
                // With strictMode on, any network access on this thread kills the process, and the
                // policy stays on the thread for later tasks.
                if (factory.strictMode) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.subject).run();
                    return;
                } catch (Throwable e3) {
                    ConfigType config = (ConfigType) factory.config;
                    int type = config.type;
                    // Failures are handled by the factory's config type. Type 18 logs at error
                    // level when the tag allows it, type 17 drops the throwable, and any other
                    // type rethrows it wrapped in a RuntimeException.
                    if (type == 18) {
                        if (Log.isLoggable("GlideExecutor", 6)) {
                            Log.e("GlideExecutor", "Request threw uncaught throwable", e3);
                            return;
                        }
                        return;
                    } else if (type == 17) {
                        return;
                    } else {
                        throw new RuntimeException("Request threw uncaught throwable", e3);
                    }
                }
            case 7: {
                // Kind 7 marks the registry attached and the tracker's state active, then removes
                // the subject draw listener from the tracked view and clears the state's listener
                // list.
                DrawListenerRegistry registry = DrawListenerRegistry.getInstance();
                BitmapUtils.assertMainThread();
                registry.attached.set(true);
                ((DrawTracker) owner).state.active = true;
                View view = ((DrawTracker) owner).view;
                ViewTreeObserver.OnDrawListener listener = (ViewTreeObserver.OnDrawListener) this.subject;
                view.getViewTreeObserver().removeOnDrawListener(listener);
                ((DrawTracker) owner).state.listeners.clear();
                return;
            }
            case 8: {
                // Kind 8 creates the default push notification channel at most once per stored
                // flag. The hasDefaultChannelCreated preference gates the step, and missing
                // preferences count as not created.
                PreferenceStore store = PushSettings.store;
                SharedPreferences preferences = store.getPreferences();
                if (preferences == null || !preferences.getBoolean("hasDefaultChannelCreated", false)) {
                    String channelName = ((Context) this.subject).getString(R.string.system_default_channel);
                    // An empty channel name resource falls back to a fixed English label.
                    if (TextUtils.isEmpty(channelName)) {
                        channelName = "System Default Channel";
                    }
                    Context context = (Context) this.subject;
                    boolean created = true;
                    NotificationManager notificationManager;
                    if (context != null && (notificationManager = (NotificationManager) context.getSystemService("notification")) != null) {
                        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
                        notificationManager.createNotificationChannel(new NotificationChannel("Heytap PUSH", channelName, 3));
                    } else {
                        // Without a context or notification manager the flag is stored as false,
                        // so a later run tries again.
                        created = false;
                    }
                    SharedPreferences updated = store.getPreferences();
                    if (updated != null) {
                        // commit writes the flag synchronously on this thread.
                        updated.edit().putBoolean("hasDefaultChannelCreated", created).commit();
                    }
                }
                return;
            }
            case 9:
                // Kind 9 routes a push command message to the service's callbacks. A null message,
                // service, or main callback logs an error and stops.
                CommandMessage message = (CommandMessage) this.subject;
                PushService pushService = PushServiceHolder.pushService;
                if (message == null) {
                    Helpers.logError("message is null , please check param of parseCommandMessage(2)");
                    return;
                } else if (pushService == null) {
                    Helpers.logError("pushService is null , please check param of parseCommandMessage(2)");
                    return;
                } else {
                    ICallBackResultService callback = pushService.callback;
                    if (callback == null) {
                        Helpers.logError("pushService.getPushCallback() is null , please check param of parseCommandMessage(2)");
                        return;
                    }
                    int command = message.command;
                    // The command code picks the callback: 12287 onError, 12298 onSetPushTime,
                    // 12306 onGetPushStatus, 12309 onGetNotificationStatus, 12289 onRegister,
                    // 12290 onUnRegister, 12316 and 12317 the set-switch callback, and 12318 the
                    // get-switch callback. Any other code is ignored.
                    if (command != 12287) {
                        if (command != 12298) {
                            if (command != 12306) {
                                if (command != 12309) {
                                    if (command != 12289) {
                                        if (command != 12290) {
                                            switch (command) {
                                                case 12316:
                                                case 12317:
                                                    ISetAppNotificationCallBackService setSwitchCallback = pushService.setSwitchCallback;
                                                    // A missing optional switch callback is skipped
                                                    // without logging.
                                                    if (setSwitchCallback != null) {
                                                        setSwitchCallback.onSetAppNotificationSwitch(message.code);
                                                        return;
                                                    }
                                                    return;
                                                case 12318:
                                                    int switchState = 0;
                                                    try {
                                                        // A value that does not parse as an int leaves the
                                                        // switch state at 0.
                                                        switchState = Integer.parseInt(message.value);
                                                    } catch (Exception ignored) {
                                                    }
                                                    IGetAppNotificationCallBackService getSwitchCallback = pushService.getSwitchCallback;
                                                    if (getSwitchCallback != null) {
                                                        getSwitchCallback.onGetAppNotificationSwitch(message.code, switchState);
                                                        return;
                                                    }
                                                    return;
                                                default:
                                                    return;
                                            }
                                        }
                                        callback.onUnRegister(message.code);
                                        return;
                                    }
                                    int code = message.code;
                                    // Only a zero result code stores message.value as regId, but
                                    // onRegister is called for every code.
                                    if (code == 0) {
                                        pushService.regId = message.value;
                                    }
                                    callback.onRegister(code, message.value);
                                    return;
                                }
                                callback.onGetNotificationStatus(message.code, AppHelper.parseIntOrDefault(message.value));
                                return;
                            }
                            callback.onGetPushStatus(message.code, AppHelper.parseIntOrDefault(message.value));
                            return;
                        }
                        callback.onSetPushTime(message.code, message.value);
                        return;
                    }
                    callback.onError(message.code, message.value);
                    return;
                }
            case 10: {
                // Kind 10 delivers the subject event to the listener, then checks the failure
                // count. At 10 or more it resets the count and passes a fixed code to a_8; below
                // that it schedules an EventRetryTask after retryDelay. For example, 9 failures
                // schedule a retry, while 10 reset the count and schedule none. With no listener
                // nothing happens.
                PushEventDispatcher dispatcher = (PushEventDispatcher) owner;
                VoiceEvent event = (VoiceEvent) this.subject;
                PushEventListener listener = dispatcher.listener;
                if (listener != null) {
                    listener.onEvent(event);
                    if (dispatcher.getEventFailures() >= 10) {
                        dispatcher.resetEventFailures();
                        com.xiaomi.push.ah.a(dispatcher.context).a_8("100888");
                        return;
                    }
                    EventRetryTask retryTask = new EventRetryTask(dispatcher);
                    int retryDelay = PushEventDispatcher.retryDelay;
                    com.xiaomi.push.ah.a(dispatcher.context).b(retryTask, retryDelay);
                    return;
                }
                return;
            }
            case 11: {
                // Kind 11 does the same for performance reports, using the perf listener, the perf
                // failure count, its own fixed code, and a PerfRetryTask.
                PushEventDispatcher dispatcher = (PushEventDispatcher) owner;
                PerfReport report = (PerfReport) this.subject;
                PushEventListener perfListener = dispatcher.perfListener;
                if (perfListener != null) {
                    perfListener.onEvent(report);
                    if (dispatcher.getPerfFailures() >= 10) {
                        dispatcher.resetPerfFailures();
                        com.xiaomi.push.ah.a(dispatcher.context).a_8("100889");
                        return;
                    }
                    PerfRetryTask retryTask = new PerfRetryTask(dispatcher);
                    int retryDelay = PushEventDispatcher.retryDelay;
                    com.xiaomi.push.ah.a(dispatcher.context).b(retryTask, retryDelay);
                    return;
                }
                return;
            }
            // Kinds 12 and 13 just run the subject.
            case 12:
                ((com.xiaomi.push.bu) this.subject).run();
                return;
            case 13:
                ((com.xiaomi.push.bv) this.subject).run();
                return;
            // Kinds 14 and 15 both hand a dispatcher to a completion callback, with owner and
            // subject swapping roles between them.
            case 14:
                ((CancellableResult) owner).onCompletion((CoroutineDispatcherBase) this.subject);
                return;
            case 15:
                ((CancellableResult) this.subject).onCompletion((HandlerContext) owner);
                return;
            default: {
                // Drain queued tasks, yielding back to the dispatcher after 16 runs when it asks for it.
                int runs = 0;
                DispatchQueue queue;
                do {
                    try {
                        ((Runnable) this.subject).run();
                    } catch (Throwable th) {
                        // A failing task goes to the coroutine exception handler, so one throw
                        // does not stop the drain.
                        Helpers.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                    }
                    queue = (DispatchQueue) this.owner;
                    AtomicIntegerFieldUpdater updater = DispatchQueue.updater;
                    Runnable next = queue.obtainNextTask();
                    // An empty queue ends the drain without re-dispatching.
                    if (next == null) {
                        return;
                    }
                    // This runnable is reused for the next task instead of a new one being
                    // allocated per task.
                    this.subject = next;
                } while (++runs < 16 || !queue.dispatcher.isDispatchNeeded());
                // Re-dispatching this same runnable resumes the drain later, starting with the
                // task already stored in subject.
                queue.dispatcher.dispatch(queue, this);
                return;
            }
        }
    }

    /**
     * Takes subject first and kind last, and sets the same three fields as the other constructor.
     */
    public TaskRunnable4(Object subject, Object owner, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.owner = owner;
    }
}

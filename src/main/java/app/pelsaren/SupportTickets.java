/*
 * Process-wide support ticket state: the current list, two unread flags with their combined badge
 * flag, and a set of change listeners. updateTickets replaces the list, asks the core for each
 * category's unread state and notifies every listener; markRead stamps a first-engagement time and
 * then runs updateTickets again on the current list. Both refresh overloads reset the state when
 * there is no valid session; otherwise they cancel their own previous fetch and launch a new one.
 * fetchUserTicketHistory is the blocking network fetch.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.List;

/** Support ticket state. */
public abstract class SupportTickets {
    /**
     * Volatile so other threads see the newest list; the list is replaced as a whole.
     */
    public static volatile List tickets = EmptyList.INSTANCE;
    /**
     * Insertion-ordered set of listeners; it is not synchronized.
     */
    public static final LinkedHashSet listeners = new LinkedHashSet();
    public static volatile boolean feedbackUnread = false;
    public static volatile boolean ticketsUnread = false;
    /** feedbackUnread or ticketsUnread, for the drawer badge. */
    public static volatile boolean hasUnread = false;
    /**
     * Used only by the overload taking the project's CoroutineScope; refreshTask belongs to the
     * kotlinx overload, so each overload cancels only its own earlier job.
     */
    public static JobSupport refreshJob;
    public static kotlinx.coroutines.Job refreshTask;

    public static void updateTickets(Context context, List newTickets) {
        KotlinHelpers.checkNotNullParameter(context, "context");
        KotlinHelpers.checkNotNullParameter(newTickets, "tickets");
        tickets = newTickets;
        PelsaRenCore core = PelsaRenCore.sharedSupportHelper;
        // Both flags are computed from the new list, not from the old one.
        feedbackUnread = core.hasUnreadTickets(context, SupportCategory.FEEDBACK, newTickets);
        ticketsUnread = core.hasUnreadTickets(context, SupportCategory.TICKETS, newTickets);
        hasUnread = feedbackUnread || ticketsUnread;
        // Listeners run only after all three flags are set, so each sees consistent values.
        for (Finishable listener : (List<Finishable>) CollectionHelpers.toList(listeners)) {
            listener.call();
        }
    }

    public static void markRead(Context context, SupportCategory category) {
        KotlinHelpers.checkNotNullParameter(context, "context");
        long now = System.currentTimeMillis();
        PelsaRenCore.migrateUnreadWatermark(context, now);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("support_reply_unread", 0);
        String key = PelsaRenCore.engagedAtKey(category);
        // Written only when no positive time is stored, so the first engagement time is kept and
        // later calls do not move it.
        if (prefs.getLong(key, 0L) <= 0L) {
            prefs.edit().putLong(key, now).apply();
        }
        // Recomputes the flags from the unchanged list so the new timestamp takes effect at once.
        updateTickets(context, tickets);
    }

    public static void refresh(Context context, CoroutineScope scope) {
        KotlinHelpers.checkNotNullParameter(context, "context");
        // Without a session the state is cleared and listeners notified directly, without going
        // through updateTickets or the core.
        if (!PelsaRenCore.hasValidSession(context)) {
            tickets = EmptyList.INSTANCE;
            feedbackUnread = false;
            ticketsUnread = false;
            hasUnread = false;
            for (Finishable listener : (List<Finishable>) CollectionHelpers.toList(listeners)) {
                listener.call();
            }
            return;
        }
        String token = PelsaRenCore.accessToken(context);
        // A valid session with no token leaves the state and any running job untouched.
        if (token == null) return;
        // The job receives the application context, not the caller's context.
        Context appContext = context.getApplicationContext();
        JobSupport previousJob = refreshJob;
        if (previousJob != null) {
            // Cancelling the earlier job leaves only the newest fetch started here running.
            previousJob.cancel((java.util.concurrent.CancellationException) null);
        }
        refreshJob = KotlinHelpers.launch(scope, null, 0, new PreloadCharactersJob(appContext, token, null), 3);
    }

    /** Same as updateTickets. */
    public static void setTickets(Context context, List<Object> newTickets) {
        updateTickets(context, newTickets);
    }

    /**
     * refresh for a kotlinx scope (an activity's lifecycleScope): the same reset without a
     * session, else one fetch handed to updateTickets, replacing an unfinished one.
     */
    public static void refresh(Context context, kotlinx.coroutines.CoroutineScope scope) {
        KotlinHelpers.checkNotNullParameter(context, "context");
        if (!PelsaRenCore.hasValidSession(context)) {
            // Unlike the other overload, the reset goes through updateTickets, so the unread flags
            // come from the core's check on the empty list.
            updateTickets(context, EmptyList.INSTANCE);
            return;
        }
        String token = PelsaRenCore.accessToken(context);
        if (token == null) return;
        Context appContext = context.getApplicationContext();
        kotlinx.coroutines.Job previous = refreshTask;
        if (previous != null) {
            previous.cancel(null);
        }
        refreshTask = kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> {
                    PreloadCharactersJob.fetchAndApply(appContext, token);
                    return kotlin.Unit.INSTANCE;
                });
    }

    /** The user's tickets fetched with the token (blocking), or null when the fetch fails. */
    public static List<SupportTicketData> fetchUserTicketHistory(Context context, String token) {
        try {
            return ApiClientFactory.STAGING.createApiClient().fetch(token);
        } catch (Exception e) {
            android.util.Log.w("SupportTickets", "history failed: " + e.getMessage());
            return null;
        }
    }
}

package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.List;

/** Support ticket state. */
public abstract class SupportTickets {
    /**
     * Shared state. Listeners are notified over a copied list, so one may add or remove listeners
     * during its callback.
     */
    public static volatile List tickets = EmptyList.INSTANCE;
    public static final LinkedHashSet listeners = new LinkedHashSet();
    public static volatile boolean feedbackUnread = false;
    public static volatile boolean ticketsUnread = false;
    public static ExceptionReporter refreshJob;

    public static void updateTickets(Context context, List newTickets) {
        KotlinHelpers.checkNotNullParameter(context, "context");
        KotlinHelpers.checkNotNullParameter(newTickets, "tickets");
        tickets = newTickets;
        PelsaRenCore core = PelsaRenCore.sharedSupportHelper;
        // The unread flags are recomputed from the new list before any listener runs.
        feedbackUnread = core.hasUnreadTickets(context, SupportCategory.FEEDBACK, newTickets);
        ticketsUnread = core.hasUnreadTickets(context, SupportCategory.TICKETS, newTickets);
        for (NoArgCallback listener : (List<NoArgCallback>) CollectionHelpers.toList(listeners)) {
            listener.call();
        }
    }

    public static void markRead(Context context, SupportCategory category) {
        KotlinHelpers.checkNotNullParameter(context, "context");
        long now = System.currentTimeMillis();
        PelsaRenCore.migrateUnreadWatermark(context, now);
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("support_reply_unread", 0);
        String key = PelsaRenCore.engagedAtKey(category);
        // The engaged time is written only once; later calls keep the earliest value.
        if (prefs.getLong(key, 0L) <= 0L) {
            prefs.edit().putLong(key, now).apply();
        }
        // Re-runs the update with the current list so the flags and listeners reflect the new
        // mark.
        updateTickets(context, tickets);
    }

    public static void refresh(Context context, RequestManager scope) {
        KotlinHelpers.checkNotNullParameter(context, "context");
        // Without a valid session, state resets and listeners hear about it. A null token returns
        // and leaves the state untouched.
        if (!PelsaRenCore.hasValidSession(context)) {
            tickets = EmptyList.INSTANCE;
            feedbackUnread = false;
            ticketsUnread = false;
            for (NoArgCallback listener : (List<NoArgCallback>) CollectionHelpers.toList(listeners)) {
                listener.call();
            }
            return;
        }
        String token = PelsaRenCore.accessToken(context);
        if (token == null) return;
        Context appContext = context.getApplicationContext();
        // The previous refresh is cancelled before the new one launches.
        Job previousJob = refreshJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        refreshJob = KotlinHelpers.launch(scope, null, 0, new PreloadCharactersJob(appContext, token, null), 3);
    }
}

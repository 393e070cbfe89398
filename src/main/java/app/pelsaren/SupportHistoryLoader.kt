/*
 * Loads the user's support ticket history off the main thread and renders it into the history
 * activity. Depending on the activity's category, it draws either product-feedback cards or
 * support-ticket cards. A failed fetch, or an empty list for the category, ends in a status
 * message instead of a list. Before rendering, the fetched tickets go into the SupportTickets
 * cache. If the user has engaged with this category, its last-seen mark in the
 * "support_reply_unread" preferences is moved forward so its tickets count as read, and the cache
 * is then updated again.
 */
package app.pelsaren

import android.view.LayoutInflater
import android.view.View
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.ActivitySupportHistoryBinding
import com.lorlenix.pelsaren.databinding.ItemFeedbackHistoryBinding
import com.lorlenix.pelsaren.databinding.ItemSupportTicketHistoryBinding
import com.lorlenix.pelsaren.ui.feedback.SupportHistoryActivity
import app.pelsaren.SupportFormats.formatTimestamp
import app.pelsaren.SupportFormats.typeLabel as ticketTypeLabel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SupportHistoryLoader(
    private val activity: SupportHistoryActivity,
    private val lookupKey: String
) {
    suspend fun load() {
        // Only the fetch runs on the IO dispatcher; everything after it runs back in the caller's
        // context and touches views.
        val tickets = withContext(Dispatchers.IO) {
            SupportTickets.fetchUserTicketHistory(
                activity,
                lookupKey
            )
        }

        // Null means the fetch failed, which is distinct from an empty list; an empty list is
        // handled further down as an empty history.
        if (tickets == null) {
            activity.showHistoryMessage(
                if (activity.category == SupportCategory.FEEDBACK) {
                    R.string.feedback_history_failed
                } else {
                    R.string.support_history_failed
                }
            )
            return
        }

        // 缓存并更新未读标记
        SupportTickets.updateTickets(activity, tickets)
        val cached = SupportTickets.tickets
        val now = System.currentTimeMillis()
        PelsaRenCore.migrateUnreadWatermark(activity, now)
        PelsaRenCore.migrateUnreadWatermark(activity, System.currentTimeMillis())
        val prefs = activity.applicationContext.getSharedPreferences("support_reply_unread", android.content.Context.MODE_PRIVATE)
        // The seen mark is only written once the category's engaged-at time is set; otherwise
        // opening the list leaves unread state untouched.
        if (prefs.getLong(PelsaRenCore.engagedAtKey(activity.category), 0L) > 0L) {
            val seenKey =
                if (activity.category == SupportCategory.FEEDBACK) "feedback_last_seen_at_ms"
                else "tickets_last_seen_at_ms"
            // 打开即标记已读：将该列表 seen 标记推到最新
            val lastSeen = prefs.getLong(seenKey, 0L).takeIf { it > 0L }
            val latestTicket = PelsaRenCore.filterTicketsByType(cached, activity.category)
                .mapNotNull { ticketTimestamp(it) }
                .maxOrNull() ?: 0L
            // Takes the largest of now, the newest ticket time and the stored mark, so the mark
            // never moves back and also covers ticket times ahead of the device clock; e.g. now
            // 1000, newest ticket 1500 and stored 1200 write 1500.
            prefs.edit().putLong(seenKey, maxOf(now, latestTicket, lastSeen ?: 0L)).apply()
        }
        // 标记已读后刷新一次
        SupportTickets.updateTickets(activity, SupportTickets.tickets)

        // Rendering uses the fetched list, not the cache read above.
        val filtered = PelsaRenCore.filterTicketsByType(tickets, activity.category)
        if (filtered.isEmpty()) {
            activity.showHistoryMessage(
                if (activity.category == SupportCategory.FEEDBACK) {
                    R.string.feedback_history_empty
                } else {
                    R.string.support_history_empty
                }
            )
            return
        }

        val binding = activity.binding
        binding.tvHistoryState.visibility = View.GONE
        binding.historyScroll.visibility = View.VISIBLE
        // Clearing first keeps a repeated load from stacking duplicate cards.
        binding.historyList.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        filtered.forEach { ticket ->
            val row = if (activity.category == SupportCategory.FEEDBACK) {
                renderFeedbackRow(ticket, binding, inflater)
            } else {
                renderTicketRow(ticket, binding, inflater)
            }
            binding.historyList.addView(row)
        }
    }

    // 产品反馈历史卡：标题、提交时间、评分、详细反馈及回复。
    private fun renderFeedbackRow(
        ticket: SupportTicketData,
        binding: ActivitySupportHistoryBinding,
        inflater: LayoutInflater
    ): View {
        val item = ItemFeedbackHistoryBinding.inflate(inflater, binding.historyList, false)
        val rawDescription = ticket.description.orEmpty()
        // The rating comes from the description's overall-rating match, falling back to a number
        // in parentheses in the subject; it is null when neither yields an integer.
        val rating = ReviewPatterns.overallRatingPattern.find(rawDescription)
            ?.groupValues
            ?.getOrNull(1)
            ?.toIntOrNull()
            ?: ReviewPatterns.ratingParenPattern.find(ticket.subject)
                ?.groupValues
                ?.getOrNull(1)
                ?.toIntOrNull()
        val reuse = ReviewPatterns.secondaryPattern.find(rawDescription)
            ?.groupValues
            ?.getOrNull(1)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
        // Detail falls back from the matched detail text to the whole trimmed description and then
        // to the subject, so the comment line is blank only if the subject is.
        val detail = (ReviewPatterns.detailPattern.find(rawDescription)
            ?.groupValues
            ?.getOrNull(1)
            ?.trim()
            ?: "")
            .ifBlank { rawDescription.trim() }
            .ifBlank { ticket.subject }
        // The same parenthesised rating is stripped from the subject to form the title.
        val title = ReviewPatterns.ratingParenPattern.replace(ticket.subject, "")
            .trim()
            .ifBlank { "产品体验反馈" }

        item.tvTitle.text = title
        item.tvTime.text = activity.getString(
            R.string.feedback_history_time,
            formatTimestamp(ticket.createdAt)
        )
        // The star count is clamped to 1..5 while the printed number is not: rating 3 gives three
        // filled and two empty stars, and rating 7 gives five filled stars with 7 beside them.
        item.tvScore.text = rating?.let {
            activity.getString(
                R.string.feedback_history_score,
                "★".repeat(it.coerceIn(1, 5)) + "☆".repeat((5 - it.coerceIn(1, 5))),
                it
            )
        } ?: activity.getString(R.string.feedback_history_score_unknown)
        item.tvReuse.text = activity.getString(
            R.string.feedback_history_reuse,
            reuse ?: activity.getString(R.string.feedback_history_value_unknown)
        )
        item.tvComment.text = detail

        // A blank reply hides the whole reply section rather than showing an empty one.
        val response = ticket.response?.trim().orEmpty()
        if (response.isEmpty()) {
            item.replySection.visibility = View.GONE
        } else {
            item.replySection.visibility = View.VISIBLE
            item.tvReply.text = response
        }
        return item.root
    }

    // 工单历史卡：主题 + 类型/状态/时间，下方展示问题描述和回复。
    private fun renderTicketRow(
        ticket: SupportTicketData,
        binding: ActivitySupportHistoryBinding,
        inflater: LayoutInflater
    ): View {
        val item = ItemSupportTicketHistoryBinding.inflate(inflater, binding.historyList, false)
        // A blank subject falls back to the ticket type's label.
        item.tvTitle.text = ticket.subject.ifBlank { ticketTypeLabel(activity, ticket.type) }
        // Known status codes map to localized labels; any other status is shown as its raw string.
        item.tvMeta.text = activity.getString(
            R.string.support_history_meta,
            ticketTypeLabel(activity, ticket.type),
            when (ticket.status) {
                "rejected" -> activity.getString(R.string.support_status_rejected)
                "resolved" -> activity.getString(R.string.support_status_resolved)
                "submitted" -> activity.getString(R.string.support_status_submitted)
                "reviewing" -> activity.getString(R.string.support_status_reviewing)
                else -> ticket.status
            },
            formatTimestamp(ticket.createdAt)
        )
        // 问题描述直接展示出来
        val description = ticket.description?.trim().orEmpty()
        if (description.isEmpty()) {
            item.tvDescription.visibility = View.GONE
        } else {
            item.tvDescription.visibility = View.VISIBLE
            item.tvDescription.text = description
        }
        val response = ticket.response?.trim().orEmpty()
        if (response.isEmpty()) {
            item.replySection.visibility = View.GONE
        } else {
            item.replySection.visibility = View.VISIBLE
            item.tvReply.text = response
        }
        return item.root
    }

    /**
     * When the ticket last changed: its reply time, else update time, else creation (epoch milliseconds as
     * formatTimestamp reads them, or ISO-8601); null if none parses.
     */
    private fun ticketTimestamp(ticket: SupportTicketData): Long? =
        listOf(ticket.respondedAt, ticket.updatedAt, ticket.createdAt).firstNotNullOfOrNull { value ->
            value?.takeIf { it.isNotBlank() }?.let { it.toLongOrNull() ?: runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() }
        }
}

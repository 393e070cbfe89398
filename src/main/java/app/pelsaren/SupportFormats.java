/*
 * Display helpers for support history entries. formatTimestamp turns a raw epoch-millisecond
 * string into a local date and time, and typeLabel maps a ticket type key to its localized string
 * through the given activity. Both return their input unchanged when it is blank, not a number, or
 * an unknown type.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.feedback.SupportHistoryActivity;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public abstract  class SupportFormats {
    /**
     * Minute precision; the zone is attached per call, so the system default at that moment is
     * used.
     */
    public static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public static String formatTimestamp(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        // Blank input, including whitespace-only text, is returned as is.
        if (StringUtils.isBlank(raw)) {
            return raw;
        }
        ZoneId zoneId = ZoneId.systemDefault();
        // Non-numeric text yields null, so an input such as "abc" comes back as "abc".
        Long millis = ActivityUtilsKt.toLongOrNull(raw);
        String result = raw;
        if (millis != null) {
            long j = millis;
            // The number is read as milliseconds since the epoch and shown in the device's current
            // zone.
            result = dateFormatter.withZone(zoneId).format(Instant.ofEpochMilli(j));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
        }
        return result;
    }

    public static String typeLabel(SupportHistoryActivity primaryEventTypes, String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The activity itself is not null-checked; a null activity fails only when a known key
        // needs a string. Matching is case-sensitive.
        switch (type) {
            case "age_appeal":
                String string = primaryEventTypes.getString(R.string.support_age_appeal);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            case "product_feedback":
                String string2 = primaryEventTypes.getString(R.string.feedback_ticket_type);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                return string2;
            case "complaint":
                String string3 = primaryEventTypes.getString(R.string.support_complaint);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                return string3;
            case "order_after_sales":
                String string4 = primaryEventTypes.getString(R.string.support_order_after_sales);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                return string4;
            case "account_appeal":
                String string5 = primaryEventTypes.getString(R.string.support_account_appeal);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                return string5;
            case "ai_response_report":
                String string6 = primaryEventTypes.getString(R.string.support_report_ai);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                return string6;
            // Unknown keys, including differently cased known ones, are returned raw.
            default:
                return type;
        }
    }
}

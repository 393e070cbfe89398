/*
 * Adds the device's time zone id and the current local time to a JSON object, under
 * client_timezone and client_local_time.
 */
package app.pelsaren;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TimestampUtil {
    public static final DateTimeFormatter isoFormatter;

    static {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
        Intrinsics.n(dateTimeFormatter, "ISO_OFFSET_DATE_TIME");
        isoFormatter = dateTimeFormatter;
    }

    /**
     * Both values come from the same ZoneId.systemDefault() result. The time uses
     * ISO_OFFSET_DATE_TIME, so it carries the zone offset, and put replaces any earlier values
     * under these keys.
     */
    public static void putClientTime(JSONObject json) throws JSONException {
        ZoneId systemDefault = ZoneId.systemDefault();
        json.put("client_timezone", systemDefault.getId());
        json.put("client_local_time", ZonedDateTime.now(systemDefault).format(isoFormatter));
    }
}

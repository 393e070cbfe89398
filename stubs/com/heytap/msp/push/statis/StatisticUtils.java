// Stand-in for the OPPO HeyTap push SDK's StatisticUtils (vendor SDK, not on Maven Central):
// written from the app's calls. The vendor statistics service is not available, so events are
// only logged, never sent.
package com.heytap.msp.push.statis;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public final class StatisticUtils {
    private StatisticUtils() {
    }

    /** Takes message lists keyed by event id; reports how many were handed in. */
    public static void statisticEvent(Context context, Map eventMessages) {
        if (context == null || eventMessages == null) {
            return;
        }
        for (Object entry : eventMessages.entrySet()) {
            Map.Entry event = (Map.Entry) entry;
            Object messages = event.getValue();
            int count = messages instanceof List ? ((List) messages).size() : 0;
            Log.d("HeytapStatistic", "event " + event.getKey() + ": " + count + " message(s), not sent");
        }
    }
}

/*
 * Adds code, perfCounts and perfLatencies to the base event's JSON. A JSON error is reported and
 * gives null, which toJsonString turns into an empty string.
 */
package app.pelsaren;

import org.json.JSONException;
import org.json.JSONObject;

public final class PerfReport extends EventBase {
  /**
   * The counters stay -1 unless set, and -1 is written to the JSON as it is.
   */
  public long perfCounts = -1L;
  public long perfLatencies = -1L;
  public int code;

  @Override
  public final JSONObject toJson() {
    try {
      var obj = super.toJson();
      if (obj == null) {
        return null;
      }
      var level = this;
      obj.put("code", level.code);
      obj.put("perfCounts", level.perfCounts);
      obj.put("perfLatencies", level.perfLatencies);
      return obj;
    } catch (JSONException e) {
      Helpers.reportFailure(e);
    }
    return null;
  }

  @Override
  public final String toJsonString() {
    var ja = toJson();
    return ja == null ? "" : ja.toString();
  }
}

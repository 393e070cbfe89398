/*
 * Wraps a Date codec to read and write java.sql.Timestamp values. Reading converts the decoded
 * Date to a Timestamp with the same epoch milliseconds and keeps null as null; writing hands the
 * Timestamp, a Date subclass, to the same codec.
 */
package app.pelsaren;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

// TimestampAdapter.java - 日期转时间戳适配器
public final class TimestampAdapter extends JsonCodec {
public static final ObjectTypeAdapter FACTORY = new ObjectTypeAdapter(5);
   public final JsonCodec dateAdapter;

   public TimestampAdapter(JsonCodec dateAdapter) {
      this.dateAdapter = dateAdapter;
   }

   @Override
   public Object fromJson(JsonReader reader) {
      Date date = (Date)this.dateAdapter.fromJson(reader);
      // Only millisecond precision carries over from the Date.
      return date != null?new Timestamp(date.getTime()):null;
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      this.dateAdapter.toJson(writer, (Timestamp)value);
   }
}

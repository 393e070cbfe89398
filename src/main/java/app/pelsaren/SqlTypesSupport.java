/*
 * Checks once at class load whether java.sql.Date can be loaded, records the answer in a, and sets
 * b, c and d to the SQL date, time and timestamp adapters, or to null when it cannot, so callers
 * must test a or null first.
 */
package app.pelsaren;

public abstract class SqlTypesSupport {
    public static td b;
    public static final boolean a;
    public static td c;
    public static td d;

    static {
        // The java.sql types are not available on every runtime.
        boolean supported;
        try {
            Class.forName("java.sql.Date");
            supported = true;
        } catch (ClassNotFoundException e) {
            supported = false;
        }
        a = supported;
        if (supported) {
            b = SqlDateTypeAdapter.b;
            c = SqlTimeTypeAdapter.b;
            d = SqlTimestampTypeAdapter.b;
        } else {
            b = null;
            c = null;
            d = null;
        }
    }
}

/*
 * Caches Build.VERSION.SDK_INT, read reflectively at class load; sdkInt is null when the lookup
 * fails, the value isn't an Integer, or it isn't positive.
 */
package app.pelsaren;

public abstract class AndroidVersion2 {
    public static final Integer sdkInt;

    static {
        Integer num;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (obj instanceof Integer) {
                num = (Integer) obj;
            } else {
                num = null;
            }
        } catch (Throwable th) {
            num = null;
        }
        sdkInt = num != null && num.intValue() > 0 ? num : null;
    }
}

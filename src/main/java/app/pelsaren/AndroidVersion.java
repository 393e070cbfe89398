package app.pelsaren;

public abstract class AndroidVersion {

    public static final Integer sdkInt;

    // Read via reflection so this also works off-device, where the class is absent.
    static {
        Integer num;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            num = obj instanceof Integer ? (Integer) obj : null;
        } catch (Throwable e) {
            num = null;
        }
        // Zero or negative values become null, so null means the SDK level is unknown.
        sdkInt = (num == null || num.intValue() <= 0) ? null : num;
    }
}

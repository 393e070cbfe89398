package app.pelsaren;

/**
 * kotlin.Result members on a boxed result value.
 */
public final class t62 {
    private t62() {
    }

    /** Result.exceptionOrNull: the exception of a failed value, else null. */
    public static Throwable a(Object result) {
        return Result2.exceptionOf(result);
    }
}

package app.pelsaren;

/* Result.throwOnFailure of the project's Result world under the name callers use. */
public final class SharedFunctions {
    private SharedFunctions() {
    }

    public static void throwOnFailure(Object result) {
        ResultSupport.throwOnFailure(result);
    }
}

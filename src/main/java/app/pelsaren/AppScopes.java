package app.pelsaren;

/** App-wide coroutine scopes that live as long as the process. */
public final class AppScopes {
    /** Main-thread scope with a supervisor job. */
    public static final kotlinx.coroutines.CoroutineScope main = kotlinx.coroutines.CoroutineScopeKt.MainScope();

    private AppScopes() {
    }
}

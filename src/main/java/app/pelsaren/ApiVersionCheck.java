package app.pelsaren;

public final class ApiVersionCheck extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final String userId;

    /** Plain form: run() does the same work on the calling thread. */
    public ApiVersionCheck(String userId) {
        this(userId, null);
    }

    public ApiVersionCheck(String userId, Continuation completion) {
        super(2, completion);
        this.userId = userId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ApiVersionCheck newC = new ApiVersionCheck(userId, completion);
        newC.scope = value;
        return newC;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ApiVersionCheck) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        s21.i1(result);
        return run();
    }

    /** True when the life feed has unread posts for the user; a failed request counts as none. */
    public final boolean run() {
        // Surrounding whitespace and a trailing slash are stripped from the base address before
        // the client is built.
        LifeFeedClient client = new LifeFeedClient(StringUtils.removeSuffix(StringUtils.trim("https://api.companion.example").toString(), '/'));
        Object unreadCount;
        try {
            // Catching Throwable turns errors as well as exceptions into a result instead of
            // propagating them.
            unreadCount = client.fetchUnreadCount(userId);
        } catch (Throwable e) {
            unreadCount = s21.B(e);
        }
        // A failed request counts as zero
        return ((Number) (unreadCount instanceof s62 ? Integer.valueOf(0) : unreadCount)).intValue() > 0;
    }
}

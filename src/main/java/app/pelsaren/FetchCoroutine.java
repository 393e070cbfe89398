package app.pelsaren;

public final class FetchCoroutine extends SuspendLambda implements BinaryFunction
{
    public FetchCoroutine( String url, TaskContinuation completion )
    {
        super( 2, completion );
        this.url = url;
    }

    public final String url;

    @Override
    public final TaskContinuation create( Object value, TaskContinuation completion )
    {
        return new FetchCoroutine( this.url, completion );
    }

    @Override
    public final Object invoke( Object scope, Object continuation )
    {
        TaskContinuation completion = (TaskContinuation) continuation;
        return ( (FetchCoroutine) create( scope, completion ) ).invokeSuspend( UnitValue.INSTANCE );
    }

    @Override
    public final Object invokeSuspend( Object result )
    {
        SuspendState state = SuspendState.COROUTINE_SUSPENDED;
        KotlinSupport.throwOnFailure( result );
        // Fetches capabilities synchronously for this URL and returns the value field. Nothing
        // suspends, so the call completes before returning.
        return AuthApi.fetchCapabilities( new AuthApi( this.url ), null, 1, 5 ).value;
    }
}

/*
 * Asks AuthApi for a server's capabilities and returns its l3GameModesEnabled flag, either as a
 * coroutine body or synchronously through run().
 */
package app.pelsaren;

public final class FetchCoroutine extends SuspendLambda implements BinaryFunction
{
    public FetchCoroutine( String url, Continuation completion )
    {
        super( 2, completion );
        this.url = url;
    }

    public final String url;

    /** Without a coroutine: reads the capabilities of url now (blocking; call it off the main thread). */
    public FetchCoroutine( String url )
    {
        this( url, null );
    }

    /** Whether the server enables the companion modes, read now (blocking). */
    public final boolean run()
    {
        // Comparing with Boolean.TRUE makes a null or non-Boolean result read as false, so a
        // missing flag means the modes are off.
        return Boolean.TRUE.equals( invokeSuspend( UnitValue.INSTANCE ) );
    }

    @Override
    public final Continuation create( Object value, Continuation completion )
    {
        return new FetchCoroutine( this.url, completion );
    }

    @Override
    public final Object invoke( Object scope, Object continuation )
    {
        Continuation completion = (Continuation) continuation;
        // Each invoke builds a fresh copy bound to the given continuation and runs its body at
        // once, so one instance can serve several calls.
        return ( (FetchCoroutine) create( scope, completion ) ).invokeSuspend( UnitValue.INSTANCE );
    }

    @Override
    public final Object invokeSuspend( Object result )
    {
        kotlin.coroutines.intrinsics.CoroutineSingletons state = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked for a failure before any request is made.
        KotlinSupport.throwOnFailure( result );
        return AuthApi.fetchCapabilities( new AuthApi( this.url ), null, 1, 5 ).l3GameModesEnabled;
    }
}

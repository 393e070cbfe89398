/*
 * Downloads the help document from a server, parses it with HelpContentParser and caches the raw
 * body in preferences chosen by context and base URL. invoke creates a fresh instance per
 * continuation and runs it at once. invokeSuspend delegates to fetch and rethrows any failure
 * unchanged. The HTTP response is closed on both the success path and the failure path.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

public final class HelpFetchCoroutine extends SuspendLambda implements BinaryFunction
{
    public HelpFetchCoroutine( Context context, String baseUrl, Continuation completion )
    {
        super( 2, completion );
        this.context = context;
        this.baseUrl = baseUrl;
    }

    public final Context context;

    public final String baseUrl;

    @Override
    public final Continuation create( Object value, Continuation completion )
    {
        return new HelpFetchCoroutine( this.context, this.baseUrl, completion );
    }

    @Override
    public final Object invoke( Object scope, Object continuation )
    {
        Continuation completion = (Continuation) continuation;
        return ( (HelpFetchCoroutine) create( scope, completion ) ).invokeSuspend( UnitValue.INSTANCE );
    }

    @Override
    public final Object invokeSuspend( Object payload )
    {
        try
        {
            return fetch( payload );
        }
        catch ( Throwable thrown )
        {
            // I/O failures propagate as they are, not wrapped.
            throw sneakyThrow( thrown );
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        // Because T is inferred as an unchecked type at the call site, the cast is erased and the
        // original throwable is thrown as it is. The declared RuntimeException return type only
        // lets callers write throw.
        throw (T) thrown;
    }

    private Object fetch( Object payload ) throws Throwable
    {
        kotlin.coroutines.intrinsics.CoroutineSingletons state = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinSupport.throwOnFailure( payload );
        HttpClient httpClient = HelpContentParser.httpClient;
        Context context = this.context;
        Checks.checkNotNullExpressionValue( context, "$context" );
        String baseUrl = this.baseUrl;
        Checks.checkNotNullParameter( baseUrl, "baseUrl" );
        SharedPreferences sharedPreferences = HelpContentParser.getHelpPreferences( context, baseUrl );
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        StringBuilder stringBuilder = new StringBuilder();
        // Trailing slashes are trimmed from the base so that joining it with "/api/app/help" does
        // not produce a double slash.
        stringBuilder.append( StringUtils.trimTrailing( baseUrl, '/' ) );
        stringBuilder.append( "/api/app/help" );
        requestBuilder.url( stringBuilder.toString() );
        requestBuilder.setGet();
        Request request = requestBuilder.build();
        // The call blocks until the response arrives, so this body must not run on the main
        // thread.
        HttpResponse response = HelpContentParser.httpClient.execute( request ).receive();
        HelpDocument document;
        try
        {
            if ( !response.isSuccessful() )
            {
                throw new IllegalStateException( "Help unavailable" );
            }

            ResponseBody responseBody = response.body;
            String body;
            if ( responseBody == null || ( body = responseBody.string() ) == null )
            {
                throw new IllegalStateException( "Empty help response" );
            }

            // Parsing happens before the cache write, so a body that fails to parse never replaces
            // the stored document.
            document = HelpContentParser.parseHelpContent( body );
            sharedPreferences.edit().putString( "document", body ).apply();
        }
        catch ( Throwable e )
        {
            try
            {
                throw e;
            }
            finally
            {
                // The response is closed with the failure attached before the original throwable
                // leaves the method.
                Closeables.closeWithFailure( response, e );
            }
        }

        // Reached only after a successful parse and cache write, so the response is closed here
        // with no failure.
        Closeables.closeWithFailure( response, null );
        return document;
    }
}

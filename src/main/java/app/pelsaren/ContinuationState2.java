/*
 * Holds the resumable state of AppInitializer.runPayment. The L$ and Z$ fields keep its values
 * across suspension, and invokeSuspend resumes it through this object.
 */
package app.pelsaren;

import gm.AppInitializer;

public final class ContinuationState2 extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public String L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public Object L$8;
    public Object L$9;
    public String L$10;
    public String L$11;
    public String L$12;
    public boolean Z$0;
    public Object result;
    public int label;

    public final AppInitializer this$0;

    public ContinuationState2( AppInitializer this$0, kotlin.coroutines.Continuation frame )
    {
        super( frame );
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend( Object result )
    {
        this.result = result;
        // Sets the top bit of label and keeps the low bits, then re-enters runPayment with null
        // and false arguments, passing this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this$0.runPayment( null, null, null, null, null, false, null, null, null, null, this );
    }
}

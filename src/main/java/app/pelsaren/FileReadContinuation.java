/*
 * Holds the suspended state of ApiClient.streamRequest across suspension points, with label
 * recording where to resume. invokeSuspend stores the resumed value in owner, sets label's sign
 * bit and calls streamRequest again with null arguments, and the call picks its state back up from
 * this object.
 */
package app.pelsaren;

import java.io.Closeable;

public final class FileReadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BufferedSource cache;
    public String name;
    public String body;
    public Closeable path;
    public StringBuilder result;
    public ApiClient request;
    public StreamEventListener processor;
    public Object owner;
    public final ApiClient this$0;
    public int label;

    public FileReadContinuation(ApiClient apiClient2, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = apiClient2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.owner = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.streamRequest(null, null, null, this);
    }
}

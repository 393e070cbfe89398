/*
 * Coroutine body that asks a RadioController to load one topic by id and hands back the result.
 * create builds a fresh instance for each start and stores the scope in L$0. invoke runs that
 * instance's body at once.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoadTopicCoroutine extends SuspendLambda implements TwoArgFunction {
    public Object L$0;
    public final RadioController $host;
    public final String $topicId;

    public LoadTopicCoroutine(RadioController radioController, String str, Continuation continuation) {
        super(2, continuation);
        this.$host = radioController;
        this.$topicId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call returns a new instance, so the scope stored in L$0 belongs to that instance
        // only.
        LoadTopicCoroutine loadTopicCoroutine = new LoadTopicCoroutine(this.$host, this.$topicId, continuation);
        loadTopicCoroutine.L$0 = obj;
        return loadTopicCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments are cast to a scope and a continuation, and the body runs immediately with
        // Placeholder2.INSTANCE as its resume value.
        return ((LoadTopicCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    // Loads the topic's data; any failure yields an empty list.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        Object data;
        try {
            // loadTopic is called directly, and any Throwable it raises is caught and turned into
            // a value rather than propagated.
            data = this.$host.loadTopic(this.$topicId);
        } catch (Throwable e) {
            data = s21.B(e);
        }
        cg0 emptyList = cg0.a;
        // Any result that is not an s62 passes through unchanged.
        return data instanceof s62 ? emptyList : data;
    }
}

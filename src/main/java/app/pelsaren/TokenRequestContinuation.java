/*
 * Submits a reaction for a radio slot through the controller's API client and hands back the
 * outcome as a Result2 instead of throwing. A blank token fails before any request with a
 * CompanionException of kind NETWORK, and that or any other throwable from submitReaction becomes
 * a failure value. create stores the coroutine scope in L$0 for the body to read.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TokenRequestContinuation extends SuspendLambda implements TwoArgFunction {
    public Object L$0;
    public final String $token;
    public final RadioController this$0;
    public final FetchRequest value;

    public TokenRequestContinuation(String token, RadioController radioController, FetchRequest fetchRequest, Continuation continuation) {
        super(2, continuation);
        this.$token = token;
        this.this$0 = radioController;
        this.value = fetchRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TokenRequestContinuation tokenRequestContinuation = new TokenRequestContinuation(this.$token, this.this$0, this.value, continuation);
        tokenRequestContinuation.L$0 = obj;
        return tokenRequestContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TokenRequestContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        String token = this.$token;
        RadioController radioController = this.this$0;
        FetchRequest fetchRequest = this.value;
        try {
            if (StringUtils.isBlank(token)) {
                throw new CompanionException(ErrorKind2.NETWORK, "no_token");
            }
            // Sends the controller's clientId with the request's slot, reaction, freeOnly and
            // afterSegmentId fields.
            result = radioController.apiClient.submitReaction(token, radioController.clientId, fetchRequest.slot, fetchRequest.reaction, fetchRequest.freeOnly, fetchRequest.afterSegmentId);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Success and failure alike are wrapped, so callers must inspect the Result2 rather than
        // catch.
        return new Result2(result);
    }
}

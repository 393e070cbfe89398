/*
 * Coroutine body that resolves one package name through GamePackageResolver, then drops that name
 * from the resolver's pending set whether resolving returned or threw.
 */
package app.pelsaren;

/**
 * Resolves one package on GamePackageResolver's scope (a blocking backend call), then lets the
 * package be requested again.
 */
public final class ResolvePackageTask extends SuspendLambda implements TwoArgFunction {
    public final String packageName;

    public ResolvePackageTask(String packageName, Continuation completion) {
        super(2, completion);
        this.packageName = packageName;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResolvePackageTask(this.packageName, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh task bound to the given completion and runs its body at once with Unit as
        // the resumed value.
        return ((ResolvePackageTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            GamePackageResolver.resolvePackage(this.packageName);
        } finally {
            // Removing the name in finally lets a failed resolve be requested again; otherwise the
            // name would stay pending.
            GamePackageResolver.pending.remove(this.packageName);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that reads the kernel boot id and asks a WardrobeAuthorizationCache to load a
 * lease for the given session and release. The cache is built from the context, the params map and
 * a new InstallationId. create builds a fresh instance from the captured values and ignores the
 * scope; invoke runs the body once with Unit.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.util.Map;

public final class DeviceIdentityLoader extends SuspendLambda implements TwoArgFunction {
    public final Context context;
    public final Map params;
    public final WardrobeSession dataSource;
    public final WardrobeRelease sink;

    public DeviceIdentityLoader(Context context, Map map, WardrobeSession session, WardrobeRelease wardrobeRelease, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.params = map;
        this.dataSource = session;
        this.sink = wardrobeRelease;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeviceIdentityLoader(this.context, this.params, this.dataSource, this.sink, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeviceIdentityLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelpers.throwOnFailure(result);
        // The boot id file is read whole and trimmed of surrounding whitespace, such as a trailing
        // newline.
        String bootId = StringHelpers.trim(ResultHelpers.readFileText(new File("/proc/sys/kernel/random/boot_id"))).toString();
        Map map = this.params;
        CatalogRepository paramsSource = new CatalogRepository(map);
        InstallationId installationId = new InstallationId();
        Context context = this.context;
        // Passes the current elapsedRealtime and a final 0L. Nothing here catches exceptions, so
        // failures from reading the file or loading the lease reach the caller.
        return new WardrobeAuthorizationCache(context, paramsSource, installationId).loadLease(this.dataSource, this.sink, SystemClock.elapsedRealtime(), bootId, 0L);
    }
}

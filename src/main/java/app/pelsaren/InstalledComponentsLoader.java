/*
 * Reads installed.properties in baseDir and returns the files it lists, resolving each property
 * value against baseDir into a canonical File; the keys are ignored. The list must be non-empty
 * and every file must lie inside baseDir, otherwise an IllegalStateException is thrown. There is
 * no suspension point, so the first invokeSuspend always ends with the list or an exception.
 * IOExceptions, such as a missing file, pass out unchanged through sneakyThrow.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public final class InstalledComponentsLoader extends SuspendLambda implements Function2 {
    public final File baseDir;

    public InstalledComponentsLoader(File file, Continuation continuation) {
        super(2, continuation);
        this.baseDir = file;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InstalledComponentsLoader(this.baseDir, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InstalledComponentsLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.i1(result);
            Properties properties = new Properties();
            FileInputStream fileInputStream = new FileInputStream(new File(this.baseDir, "installed.properties"));
            try {
                // closeFinally closes the stream on both the failure path and the success path.
                properties.load(fileInputStream);
            } catch (Throwable th) {
                Closeables.closeFinally(fileInputStream, th);
                throw th;
            }
            Closeables.closeFinally(fileInputStream, null);
            Iterable stringPropertyNames = properties.stringPropertyNames();
            Intrinsics.checkNotNullExpressionValue(stringPropertyNames, "stringPropertyNames(...)");
            // The order follows stringPropertyNames, which is a Set, so it is not tied to the
            // order of lines in the file; two keys with the same value give two equal entries.
            ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(stringPropertyNames));
            Iterator it = stringPropertyNames.iterator();
            while (it.hasNext()) {
                arrayList.add(new File(this.baseDir, properties.getProperty((String) it.next())).getCanonicalFile());
            }
            if (!arrayList.isEmpty()) {
                if (!arrayList.isEmpty()) {
                    Iterator it2 = arrayList.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        String path = ((File) it2.next()).getPath();
                        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                        // Every installed file must stay inside the base directory.
                        if (!StringUtils.startsWith(path, this.baseDir.getCanonicalPath() + File.separator, false)) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                    }
                }
                return arrayList;
            }
            // Reached only when the file lists no entries.
            throw new IllegalStateException("Check failed.".toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Coroutine body that reads installed.properties from a directory and returns the canonical File
 * for each property value, resolved against that directory. It loads the properties and closes the
 * stream on both success and failure. It then maps each property's value to a canonical file.
 * Finally it requires the list to be non-empty and every path to lie strictly under the
 * directory's canonical path. Any failure in these steps, including I/O errors, leaves
 * invokeSuspend as a thrown exception rather than a result value.
 */
package app.pelsaren;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InstalledFilesLoader extends SuspendLambda implements TwoArgFunction {
    public final File directory;

    public InstalledFilesLoader(File file, Continuation continuation) {
        super(2, continuation);
        this.directory = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InstalledFilesLoader(this.directory, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InstalledFilesLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            CoroutineSingletons coroutinesuspender = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(object);
            Properties properties = new Properties();
            // A missing file throws here, and the outer catch rethrows it.
            FileInputStream fileInputStream = new FileInputStream(new File(directory, "installed.properties"));
            try {
                properties.load(fileInputStream);
            } catch (Throwable th) {
                // Closes the stream while keeping the load error as the primary exception, then
                // rethrows it.
                Closeables.closeFinally(fileInputStream, th);
                throw th;
            }
            Closeables.closeFinally(fileInputStream, null);
            Iterable stringPropertyNames = properties.stringPropertyNames();
            Intrinsics.checkNotNullExpressionValue(stringPropertyNames, "stringPropertyNames(...)");
            ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(stringPropertyNames));
            Iterator it = stringPropertyNames.iterator();
            while (it.hasNext()) {
                // getCanonicalFile resolves '..' segments and symlinks, so a value such as a/../b
                // becomes the directory plus b, while ../x resolves outside the directory and
                // fails the check below.
                list.add(new File(directory, properties.getProperty((String) it.next())).getCanonicalFile());
            }
            // Every listed file must resolve inside the install directory.
            if (!list.isEmpty()) {
                if (!list.isEmpty()) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        File file = (File) it2.next();
                        String path = file.getPath();
                        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                        // The separator is appended so that a sibling directory whose name only
                        // starts with the same text does not match. A path equal to the directory
                        // itself also fails.
                        if (!StringUtils.startsWith(path, directory.getCanonicalPath() + File.separator, false)) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                    }
                }
                return list;
            }
            // An empty properties file ends here with the same failure as a path that escapes the
            // directory.
            throw new IllegalStateException("Check failed.".toString());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Coroutine body that loads the basic visual pack named by a catalog JSON string from an install
 * root. It requires the catalog's bootstrapPackId to be "basic-core", looks up that id in
 * root/installed.properties, checks the path's shape and that it resolves inside root, then reads
 * the pack's visuals/manifest.json and builds a BasicPack from three assets. Every failed
 * requirement and every I/O or parse error is caught and turned into a null result, so callers see
 * either a pack or null.
 */
package app.pelsaren;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.text.Charsets;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.regex.Pattern;

public final class BasicPackLoader extends SuspendLambda implements Function2 {
    public final ActivationState catalog;
    public final File root;

    public BasicPackLoader(File file, ActivationState basicPackLoader, Continuation continuation) {
        super(2, continuation);
        this.root = file;
        this.catalog = basicPackLoader;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BasicPackLoader(this.root, this.catalog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BasicPackLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        File file = this.root;
        String string = this.catalog.b;
        Intrinsics.checkNotNullParameter(file, "root");
        Intrinsics.checkNotNullParameter(string, "catalog");
        try {
            String asString = JsonParser.parseString(string).getAsJsonObject().get("bootstrapPackId").getAsString();
            if (Intrinsics.areEqual(asString, "basic-core")) {
                Properties properties = new Properties();
                File file2 = new File(file, "installed.properties");
                FileInputStream fileInputStream = new FileInputStream(file2);
                try {
                    // The stream is closed through Closeables.closeFinally on both paths: on
                    // failure it is passed the original exception before that exception is
                    // rethrown, and on success it is passed null.
                    properties.load(fileInputStream);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        Closeables.closeFinally(fileInputStream, th);
                        throw th2;
                    }
                }
                Closeables.closeFinally(fileInputStream, null);
                String property = properties.getProperty(asString);
                if (property != null) {
                    // Only paths like "packs/basic-core-v3" are accepted; the pattern must match
                    // the whole value, so extra segments or a trailing suffix fail.
                    if (Pattern.compile("packs/basic-core-v[0-9]+").matcher(property).matches()) {
                        File canonicalFile = new File(file, property).getCanonicalFile();
                        String path = canonicalFile.getPath();
                        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                        // Both sides are canonical, which resolves symbolic links and dot
                        // segments; the separator is appended so a sibling such as /data/rootx
                        // does not count as inside /data/root.
                        String canonicalPath = file.getCanonicalPath();
                        // The resolved pack directory must stay inside the root
                        if (!StringUtils.startsWith(path, canonicalPath + File.separator, false)) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                        // The manifest is read with 16384 passed to readPackFile and decoded as
                        // UTF-8 before JSON parsing.
                        JsonObject asObject = JsonParser.parseString(new String(CheckoutPendingCheck.readPackFile(canonicalFile, "visuals/manifest.json", 16384), Charsets.UTF_8)).getAsJsonObject();
                        // Only manifest version 1 of kind "basic" is accepted; the three assets
                        // are loaded under the keys homeHero, avatar and portrait, each with its
                        // own second name argument.
                        if (asObject.get("version").getAsInt() == 1 && Intrinsics.areEqual(asObject.get("kind").getAsString(), "basic")) {
                            return new BasicPack(CheckoutPendingCheck.loadAsset(asObject, canonicalFile, "homeHero", "home-hero"), CheckoutPendingCheck.loadAsset(asObject, canonicalFile, "avatar", "avatar"), CheckoutPendingCheck.loadAsset(asObject, canonicalFile, "portrait", "portrait"));
                        }
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                }
                throw new IllegalArgumentException("Failed requirement.".toString());
            } else {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        } catch (Throwable th3) {
            // Any Throwable, including the IllegalArgumentException thrown for each failed
            // requirement, becomes a Failure, and the method then returns null.
            obj2 = ResultKt.createFailure(th3);
        }
        if (!(obj2 instanceof Failure)) {
            return (BasicPack) obj2;
        }
        return null;
    }
}

/*
 * Records crashes as JSON reports, keeps them as files in a pending directory and uploads them
 * later. buildReport assembles a fatal report from a throwable, device details, an app context
 * snapshot and recent log lines. savePending writes a report to the pending directory under its
 * report_id. collectExitInfo turns system exit records that were not yet reported into saved
 * reports. flushPending runs collectExitInfo on API 30 and up, then uploads each pending file and
 * deletes those that upload or cannot be parsed. Every method needs app to be set first, and
 * isReporting keeps two flushes from running at once.
 */
package app.pelsaren;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import kotlin.collections.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();
    /**
     * Guard for flushPending: compareAndSet lets only one flush run at a time, and its finally
     * block clears the flag again.
     */
    public static final AtomicBoolean isReporting = new AtomicBoolean(false);
    /**
     * Must be assigned before any method here is used. Each reader throws the
     * uninitialized-property error when it is still null.
     */
    public static Application app;
    public static Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Builds one fatal-crash report for the given thread and throwable. It holds a random
     * report_id, fixed app version fields, the exception type, the message capped at 4000
     * characters, the full stack trace, the thread name, and device and OS details. Checked
     * exceptions from JSONObject.put leave through sneakyThrow unchanged.
     */
    public static JSONObject buildReport(Thread thread, Throwable e) {
        try {
            String stackTraceString = Log.getStackTraceString(e);
            Intrinsics.checkNotNullExpressionValue(stackTraceString, "getStackTraceString(...)");
            String name = e.getClass().getName();
            String message = e.getMessage();
            String logTail = null;
            String truncatedMessage;
            if (message != null) {
                truncatedMessage = StringHelper.truncate(4000, message);
            } else {
                truncatedMessage = null;
            }
            // A null message becomes an empty string, so exception_message is always present.
            String exceptionMessage = truncatedMessage == null ? "" : truncatedMessage;
            JSONObject report = new JSONObject();
            // This id also becomes the file name when savePending stores the report, so each
            // report gets its own file.
            report.put("report_id", UUID.randomUUID().toString());
            report.put("platform", "android");
            report.put("app_version", "1.4.9");
            report.put("version_code", 67);
            report.put("exception_type", name);
            report.put("exception_message", exceptionMessage);
            report.put("stack_trace", stackTraceString);
            report.put("thread_name", thread.getName());
            report.put("is_fatal", true);
            // Manufacturer and model are joined by a space and trimmed, so an empty part leaves no
            // stray space at either end.
            report.put("device_model", StringExtensions.trim(Build.MANUFACTURER + " " + Build.MODEL).toString());
            report.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            String release = Build.VERSION.RELEASE;
            report.put("android_release", release == null ? "" : release);
            Object deviceIdResult;
            // The device id lookup is wrapped, so any failure in it only omits device_id and does
            // not abort the report.
            try {
                PelsaRenCore identity = PelsaRenCore.deviceIdProvider;
                Application application = app;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                deviceIdResult = identity.getDeviceId(application);
            } catch (Throwable th) {
                deviceIdResult = StdlibFunctions.failureOf(th);
            }
            // A failure result turns into null, and a null id leaves the key out.
            String deviceId = (String) (deviceIdResult instanceof ResultFailure ? null : deviceIdResult);
            if (deviceId != null) {
                report.put("device_id", deviceId);
            }
            Application application = app;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            // Unlike the device id, the context snapshot is not guarded, so an unset app or a
            // failing snapshot makes the whole build throw.
            report.put("context", AppContextSnapshot.build(application));
            // Reads the shared recent-line buffer under CrashLog.lock so it cannot change during
            // the join. Lines are joined with newlines and capped at 24000 characters, and an
            // empty buffer adds no log_tail.
            synchronized (CrashLog.lock) {
                ArrayDeque lines = CrashLog.recentLines;
                if (!lines.isEmpty()) {
                    logTail = StringHelper.truncate(24000, CollectionExtensions.joinToString(lines, "\n", null, null, null, 62));
                }
            }
            if (logTail != null) {
                report.put("log_tail", logTail);
            }
            return report;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Uploads pending crash files. It returns at once if another flush holds the flag. It lists
     * the .json files in the pending directory and marks a recent crash for the rate prompt if any
     * exist. Each file is then uploaded in sorted order with the stored access token, if there is
     * one.
     */
    public static void flushPending() {
        AtomicBoolean reporting = isReporting;
        if (!reporting.compareAndSet(false, true)) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                collectExitInfo();
            }
            Context context = app;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            File filesDir = context.getFilesDir();
            // This name, crash_pending_production under the files dir, is the same directory
            // savePending writes into.
            String dirName = "crash_pending".concat("_production");
            File dir = new File(filesDir, dirName);
            // With no directory nothing was ever saved; the finally block still resets the flag.
            if (!dir.isDirectory()) {
                return;
            }
            File[] files = dir.listFiles();
            Object pending;
            // listFiles returns null on an I/O error, which is then treated like an empty
            // directory. Only regular files whose text after the last dot is exactly json are
            // kept; a name with no dot yields an empty extension and is skipped.
            if (files != null) {
                ArrayList list = new ArrayList<>();
                pending = list;
                for (File file : files) {
                    if (file.isFile()) {
                        String name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        if (Intrinsics.areEqual(StringExtensions.substringAfterLast(name, '.', ""), "json")) {
                            list.add(file);
                        }
                    }
                }
            } else {
                pending = null;
            }
            if (pending == null) {
                pending = EmptyItems.INSTANCE;
            }
            // Any pending report stores the current time as last_crash_at in the rate_prompt
            // preferences, written asynchronously through apply.
            if (!((Collection) pending).isEmpty()) {
                Context promptContext = app;
                if (promptContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                promptContext.getApplicationContext().getSharedPreferences("rate_prompt", 0).edit()
                        .putLong("last_crash_at", System.currentTimeMillis()).apply();
            }
            // The base URL is trimmed, and trailing slashes are removed before it goes to the
            // client.
            String baseUrl = StringExtensions.trimEnd(StringExtensions.trim("https://api.example").toString(), '/');
            CrashUploadClient client = new CrashUploadClient(baseUrl, 20);
            Context authContext = app;
            if (authContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            Context applicationContext = authContext.getApplicationContext();
            Intrinsics.checkNotNull(applicationContext);
            String storedToken = applicationContext.getSharedPreferences("pelsaren_auth_production", 0)
                    .getString("access_token", null);
            String token;
            // A missing token, or one that is empty after trimming, becomes null before it is
            // passed to upload.
            if (storedToken == null || (token = StringExtensions.trim(storedToken).toString()) == null || token.length() <= 0) {
                token = null;
            }
            // Files are handled in the order set by IndexedComparator(5). A file that fails to
            // read or parse is deleted at once. Otherwise it is deleted only when upload returns
            // true and stays for the next flush when upload returns false.
            for (File file : (List<File>) CollectionExtensions.sortedWith((Iterable) pending, new IndexedComparator(5))) {
                Object parsed;
                try {
                    String text = StdlibFunctions.readText(file);
                    parsed = new JSONObject(text);
                } catch (Throwable th) {
                    parsed = StdlibFunctions.failureOf(th);
                }
                if (parsed instanceof ResultFailure) {
                    parsed = null;
                }
                JSONObject report = (JSONObject) parsed;
                if (report == null) {
                    file.delete();
                    continue;
                }
                if (client.upload(token, report)) {
                    file.delete();
                }
            }
        } finally {
            // Cleared in finally so that an exception in any step does not block later flushes.
            reporting.set(false);
        }
    }

    /**
     * Turns this app's past process-exit records into pending crash reports. Keys of exits already
     * reported are kept one per line in a file under the files dir, and records matching them are
     * skipped. A report is built for each new record, the key file is rewritten with the old and
     * new keys, and the reports are saved through savePending. Failures in listing exits, reading
     * keys, building a report or writing keys are logged or ignored rather than thrown.
     */
    public static void collectExitInfo() {
        Application application = app;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        int sdk = Build.VERSION.SDK_INT;
        List reports = EmptyItems.INSTANCE;
        // getHistoricalProcessExitReasons exists only from API 30, so older devices end with an
        // empty report list.
        if (sdk >= 30) {
            ActivityManager activityManager = application.getSystemService(ActivityManager.class);
            if (activityManager != null) {
                Object exitInfos;
                try {
                    exitInfos = Api30Calls.getHistoricalProcessExitReasons(activityManager, application.getPackageName());
                } catch (Throwable th) {
                    exitInfos = StdlibFunctions.failureOf(th);
                }
                // A failed listing is only logged, and the method then returns with nothing saved.
                Throwable failure = Results.exceptionOrNull(exitInfos);
                if (failure == null) {
                    List exitList = (List) exitInfos;
                    if (!exitList.isEmpty()) {
                        File filesDir = application.getFilesDir();
                        String keysName = "crash_reported_exit_keys".concat("_production");
                        File keysFile = new File(filesDir, keysName);
                        boolean hasKeysFile = keysFile.isFile();
                        Set reportedKeys = EmptyItemSet.INSTANCE;
                        // If the key file is missing or unreadable, the empty set stays in place
                        // and every matching exit counts as new.
                        Object keysResult = reportedKeys;
                        if (hasKeysFile) {
                            Object loaded;
                            try {
                                // Lines are trimmed and blank ones dropped before the set is
                                // built, so stray whitespace or empty lines do not become keys.
                                ArrayList lines = StdlibFunctions.readLines(keysFile);
                                int capacity = IterableSizes.collectionSize(lines);
                                ArrayList trimmed = new ArrayList<>(capacity);
                                for (String line : (ArrayList<String>) lines) {
                                    trimmed.add(StringExtensions.trim(line).toString());
                                }
                                ArrayList nonEmpty = new ArrayList<>();
                                for (Object key : trimmed) {
                                    if (((String) key).length() > 0) {
                                        nonEmpty.add(key);
                                    }
                                }
                                loaded = CollectionExtensions.toSet(nonEmpty);
                            } catch (Throwable th) {
                                loaded = StdlibFunctions.failureOf(th);
                            }
                            if (!(loaded instanceof ResultFailure)) {
                                keysResult = loaded;
                            }
                            reportedKeys = (Set) keysResult;
                        }
                        ArrayList unreported = new ArrayList<>();
                        for (Object item : exitList) {
                            ApplicationExitInfo info = (ApplicationExitInfo) item;
                            int reason = info.getReason();
                            // Only crashes, native crashes and ANRs that were not reported yet.
                            if (reason != 4 && reason != 5 && reason != 6 || reportedKeys.contains(StdlibFunctions.exitKey(info))) {
                                continue;
                            }
                            unreported.add(item);
                        }
                        if (!unreported.isEmpty()) {
                            // One LazyValue instance is shared across every buildExitReport call
                            // in this pass.
                            LazyValue lazy = new LazyValue(LazyInitializer.INSTANCE);
                            ArrayList built = new ArrayList<>();
                            for (ApplicationExitInfo info : (ArrayList<ApplicationExitInfo>) unreported) {
                                Object result;
                                try {
                                    result = StdlibFunctions.buildExitReport(application, info, lazy);
                                } catch (Throwable th) {
                                    result = StdlibFunctions.failureOf(th);
                                }
                                Throwable error = Results.exceptionOrNull(result);
                                // A record whose report fails to build is logged with its key and
                                // left out of the results.
                                if (error != null) {
                                    Log.w("CrashExitInfo", "skip exit info key=" + StdlibFunctions.exitKey(info), error);
                                    result = null;
                                }
                                JSONObject report = (JSONObject) result;
                                if (report != null) {
                                    built.add(report);
                                }
                            }
                            // Keys are saved only when at least one report was built. The key of
                            // every unreported record is then added, including records whose build
                            // failed, so those are not tried again on later passes.
                            if (!built.isEmpty()) {
                                Set keys = CollectionExtensions.toMutableSet(reportedKeys);
                                for (ApplicationExitInfo info : (ArrayList<ApplicationExitInfo>) unreported) {
                                    keys.add(StdlibFunctions.exitKey(info));
                                }
                                Object writeResult;
                                try {
                                    File keysDir = application.getFilesDir();
                                    String outName = "crash_reported_exit_keys".concat("_production");
                                    File outFile = new File(keysDir, outName);
                                    File parentFile = outFile.getParentFile();
                                    if (parentFile != null) {
                                        parentFile.mkdirs();
                                    }
                                    // Keys are written sorted and one per line, replacing the
                                    // whole file, after the parent directory has been created.
                                    StdlibFunctions.writeText(outFile, CollectionExtensions.joinToString((Iterable) CollectionExtensions.sorted(keys), "\n", null, null, null, 62));
                                    writeResult = Unit.INSTANCE;
                                } catch (Throwable th) {
                                    writeResult = StdlibFunctions.failureOf(th);
                                }
                                Throwable writeError = Results.exceptionOrNull(writeResult);
                                if (writeError != null) {
                                    Log.w("CrashExitInfo", "failed to persist reported exit keys", writeError);
                                }
                            }
                            // Only reports that built successfully reach the save step below.
                            reports = built;
                        }
                    }
                } else {
                    Log.w("CrashExitInfo", "getHistoricalProcessExitReasons failed", failure);
                }
            }
        }
        // With nothing new, neither the rate-prompt timestamp nor any pending file is touched.
        if (reports.isEmpty()) {
            return;
        }
        Context context = app;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        // Sets the same last_crash_at marker that flushPending sets, so a crash found here counts
        // as recent even before it is uploaded.
        context.getApplicationContext().getSharedPreferences("rate_prompt", 0).edit()
                .putLong("last_crash_at", System.currentTimeMillis()).apply();
        for (JSONObject report : (List<JSONObject>) reports) {
            savePending(report);
        }
        reports.size();
    }

    /**
     * Writes the report as report_id.json in the pending directory, creates the directory if
     * needed, and returns that file. A report with the same id overwrites the earlier file. A
     * missing report_id, an unset app or a write error makes it return null instead of throwing.
     */
    public static File savePending(JSONObject payload) {
        Object result;
        try {
            Context context = app;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            File dir = new File(context.getFilesDir(), "crash_pending".concat("_production"));
            dir.mkdirs();
            File file = new File(dir, payload.getString("report_id") + ".json");
            result = file;
            String string = payload.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            StdlibFunctions.writeText(file, string);
        } catch (Throwable e) {
            result = StdlibFunctions.failureOf(e);
        }
        return (File) (!(result instanceof ResultFailure) ? result : null);
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Acts as an uncaught-exception handler that records a crash before the process dies. It builds a
 * JSON report, stamps the crash time into shared preferences and saves the report as a pending
 * file. It then tries to upload the report with the stored access token and deletes the file only
 * when the upload succeeds. Any failure in these steps is caught and logged, so it cannot replace
 * the original crash. Control then passes to the previously installed handler, or, if there is
 * none, the process is killed.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.util.Objects;

import org.json.JSONObject;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final CrashReporter crashReporter = CrashReporter.INSTANCE;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        CrashReporter reporter = crashReporter;
        Objects.requireNonNull(reporter);
        Placeholder2 unit = Placeholder2.INSTANCE;
        Object result;
        try {
            JSONObject report = CrashReporter.buildReport(thread, throwable);
            Context app = CrashReporter.app;
            if (app == null) {
                NullChecks.throwUninitialized("app");
                throw null;
            }
            // Written before the upload, so the crash time is kept even if a later step throws.
            app.getApplicationContext().getSharedPreferences("rate_prompt", 0).edit().putLong("last_crash_at", System.currentTimeMillis()).apply();
            File pendingFile = CrashReporter.savePending(report);
            String baseUrl = TextHelper.trimEnd(TextHelper.trim("https://api.example").toString(), '/');
            CrashUploadClient uploader = new CrashUploadClient(baseUrl, 20);
            Context app2 = CrashReporter.app;
            if (app2 == null) {
                NullChecks.throwUninitialized("app");
                throw null;
            }
            Context applicationContext = app2.getApplicationContext();
            NullChecks.checkNotNull(applicationContext);
            String token = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
            // A missing token, or one that is empty after trimming, becomes null before it is
            // passed to upload.
            if (token == null || (token = TextHelper.trim(token).toString()) == null || token.length() <= 0) {
                token = null;
            }
            // 上传成功后删除本地待上传的崩溃报告
            if (uploader.upload(token, report) && pendingFile != null) {
                pendingFile.delete();
            }
            result = unit;
        } catch (Throwable th2) {
            result = ResultHelper.createFailure(th2);
        }
        Throwable failure = ResultValue.exceptionOrNull(result);
        if (failure != null) {
            Log.e("CrashReporter", "crash capture failed", failure);
        }
        // Runs after reporting so the earlier handler still receives the original thread and
        // throwable.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = CrashReporter.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
        if (uncaughtExceptionHandler == null) {
            Process.killProcess(Process.myPid());
            System.exit(1);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}

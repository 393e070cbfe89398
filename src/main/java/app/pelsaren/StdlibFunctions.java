package app.pelsaren;

import android.app.Application;
import android.app.ApplicationExitInfo;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Merged Kotlin standard library helpers; each hands on to the library or to ResultKt.
 */
public final class StdlibFunctions {
    private StdlibFunctions() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object failureOf(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static ArrayList readLines(File file) {
        return new ArrayList<>(FilesKt.readLines(file, Charsets.UTF_8));
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    // ---- crash reports from process exit records (CrashReporter.collectExitInfo) ----

    /** The key that marks an exit record as reported: timestamp, pid and reason. */
    public static String exitKey(ApplicationExitInfo info) {
        return info.getTimestamp() + ":" + info.getPid() + ":" + info.getReason();
    }

    /**
     * A fatal report for a crash (4), native crash (5) or ANR (6) exit record, shaped like
     * CrashReporter.buildReport. The record's trace, when the system kept one, is the stack trace
     * (capped at 24000 characters); deviceId is shared by the reports of one pass.
     */
    public static JSONObject buildExitReport(Application app, ApplicationExitInfo info, LazyValue deviceId) throws JSONException, IOException {
        String type;
        switch (info.getReason()) {
            case 4:
                type = "exit_crash";
                break;
            case 5:
                type = "exit_crash_native";
                break;
            default:
                type = "exit_anr";
                break;
        }
        String trace = "";
        InputStream stream = info.getTraceInputStream();
        if (stream != null) {
            try {
                byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(stream);
                trace = StringHelper.truncate(24000, new String(bytes, Charsets.UTF_8));
            } finally {
                stream.close();
            }
        }
        String description = info.getDescription();
        JSONObject report = new JSONObject();
        report.put("report_id", UUID.randomUUID().toString());
        report.put("platform", "android");
        report.put("app_version", "1.4.9");
        report.put("version_code", 67);
        report.put("exception_type", type);
        report.put("exception_message", description == null ? "" : StringHelper.truncate(4000, description));
        report.put("stack_trace", trace);
        report.put("thread_name", "");
        report.put("is_fatal", true);
        report.put("device_model", (Build.MANUFACTURER + " " + Build.MODEL).trim());
        report.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        report.put("android_release", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        Object id = deviceId.getValue();
        if (id != null) {
            report.put("device_id", id);
        }
        report.put("exit_timestamp", info.getTimestamp());
        report.put("exit_pid", info.getPid());
        report.put("exit_importance", info.getImportance());
        report.put("context", AppContextSnapshot.build(app));
        return report;
    }
}

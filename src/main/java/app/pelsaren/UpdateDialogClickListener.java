/*
 * Click handler for the two buttons of the app-update bottom sheet. Which constructor is used sets
 * kind: (controller, info, dialog) skips the version, and (controller, dialog, info) downloads.
 * The download path dismisses the prompt and replaces any progress sheet with a non-cancelable one
 * showing the version jump, a size hint and a progress bar. It then picks a target APK file and
 * starts a DownloadTask on the downloader's executor with progress and completion callbacks. The
 * skip path saves the version code to preferences and dismisses the prompt.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.R;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public final class UpdateDialogClickListener implements View.OnClickListener {
    // 0: start downloading the update, 1: skip this version
    public final int kind;
    public final AppUpdateController owner;
    public final BottomSheetDialog dialog;
    public final AppUpdateInfo info;

    /**
     * Only the argument order tells this constructor from the next one, so swapping info and
     * dialog in a call changes what the button does.
     */
    public UpdateDialogClickListener(AppUpdateController appUpdateController, AppUpdateInfo appUpdateInfo, BottomSheetDialog bottomSheetDialog) {
        this.kind = 1;
        this.owner = appUpdateController;
        this.info = appUpdateInfo;
        this.dialog = bottomSheetDialog;
    }

    public UpdateDialogClickListener(AppUpdateController appUpdateController, BottomSheetDialog bottomSheetDialog, AppUpdateInfo appUpdateInfo) {
        this.kind = 0;
        this.owner = appUpdateController;
        this.dialog = bottomSheetDialog;
        this.info = appUpdateInfo;
    }

    public final void onClick(View view) {
        String sizeText = null;
        switch (this.kind) {
            case 0:
                AppUpdateController appUpdateController = this.owner;
                BottomSheetDialog bottomSheetDialog = this.dialog;
                AppUpdateInfo info2 = this.info;
                AppUpdateController.dismissSafely(bottomSheetDialog);
                // If the activity is no longer alive, only the prompt is dismissed and nothing
                // else happens.
                if (appUpdateController.isActivityAlive()) {
                    // The earlier progress sheet is dismissed and the field is cleared before a
                    // new sheet is built, so an old sheet is not left showing.
                    AppUpdateController.dismissSafely(appUpdateController.progressDialog);
                    appUpdateController.progressDialog = null;
                    Context context = appUpdateController.activity;
                    View viewInflate = LayoutInflater.from(context).inflate(R.layout.dialog_app_update_download, null);
                    ((TextView) viewInflate.findViewById(R.id.tvUpdateDownloadVersion)).setText(context.getString(R.string.app_update_version_jump, "1.4.9", info2.versionName));
                    TextView textView = (TextView) viewInflate.findViewById(R.id.tvUpdateDownloadHint);
                    long apkSizeBytes = info2.apkSizeBytes;
                    // 1048576 bytes is 1 MiB. Smaller or unknown sizes leave sizeText null, so the
                    // hint without a size is used.
                    if (apkSizeBytes >= 1048576) {
                        double sizeMb = apkSizeBytes / 1048576.0d;
                        String sizeNumber;
                        // Below 100 MB the number is formatted with one decimal in Locale.US, so
                        // the separator is always '.'; for example, 5242880 bytes gives 5.0, which
                        // formats as "5.0" before trimTrailing is applied with '0' and then '.'.
                        // At 100 MB or more the value is cut to an integer, so 150.7 becomes
                        // "150".
                        if (!(sizeMb >= 100.0d)) {
                            String str = String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(sizeMb)}, 1));
                            RuntimeChecks.checkNotNullExpressionValue(str, "format(...)");
                            sizeNumber = HashUtils.trimTrailing(HashUtils.trimTrailing(str, '0'), '.');
                        } else {
                            sizeNumber = String.valueOf((int) sizeMb);
                        }
                        sizeText = StringConcat.concat(sizeNumber, " MB");
                    }
                    String hintText;
                    if (sizeText == null) {
                        String string2 = context.getString(R.string.app_update_download_hint);
                        RuntimeChecks.checkNotNullExpressionValue(string2, "getString(...)");
                        hintText = string2;
                    } else {
                        String string3 = context.getString(R.string.app_update_download_hint_size, sizeText);
                        RuntimeChecks.checkNotNullExpressionValue(string3, "getString(...)");
                        hintText = string3;
                    }
                    textView.setText(hintText);
                    TextView textView2 = (TextView) viewInflate.findViewById(R.id.tvUpdateDownloadPercent);
                    LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) viewInflate.findViewById(R.id.progressUpdateDownload);
                    // The bar starts indeterminate and the percent text starts at 0. A maximum of
                    // 100 lets later progress be given directly as a percentage.
                    linearProgressIndicator.setIndeterminate(true);
                    linearProgressIndicator.setMax(100);
                    textView2.setText(context.getString(R.string.app_update_download_percent, 0));
                    BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(context, R.style.Theme_PelsaRen_BottomSheetDialog);
                    bottomSheetDialog2.setContentView(viewInflate);
                    // Neither back nor a touch outside closes this sheet, so only code can dismiss
                    // it.
                    bottomSheetDialog2.setCancelable(false);
                    bottomSheetDialog2.setCanceledOnTouchOutside(false);
                    // Stored on the controller so the progress callback and any later click can
                    // reach it and dismiss it.
                    appUpdateController.progressDialog = bottomSheetDialog2;
                    ViewState viewState = HomeUi.bind(viewInflate);
                    BottomSheetWindow sheetWindow = new BottomSheetWindow(bottomSheetDialog2, viewInflate, viewState, 11);
                    sheetWindow.configure();
                    bottomSheetDialog2.setOnShowListener(new DialogShowListener(0, sheetWindow));
                    bottomSheetDialog2.show();
                    // The app-specific external Downloads directory can be null when external
                    // storage is unavailable. In that case the file goes to an "updates" folder in
                    // the cache directory, which is created if it is missing.
                    File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (externalFilesDir == null) {
                        externalFilesDir = new File(context.getCacheDir(), "updates");
                        if (!externalFilesDir.exists()) {
                            externalFilesDir.mkdirs();
                        }
                    }
                    // The file name is fixed, so every download writes to the same path.
                    File file = new File(externalFilesDir, "app-update.apk");
                    // The progress callback gets the new sheet, the bar and the percent text,
                    // while the completion callback gets the target file.
                    UiCallback progressCallback = new UiCallback(appUpdateController, bottomSheetDialog2, linearProgressIndicator, textView2, 4);
                    TaskCallback completionCallback = new TaskCallback(appUpdateController, 16, file);
                    UpdateDownloader downloader = appUpdateController.downloader;
                    // only one download runs at a time
                    if (downloader.running.compareAndSet(false, true)) {
                        // If a download is already running, compareAndSet fails. The new progress
                        // sheet stays shown, but no task is started.
                        downloader.executor.execute(new DownloadTask(file, downloader, info2, progressCallback, completionCallback));
                    }
                }
                break;
            default:
                AppUpdateController appUpdateController2 = this.owner;
                AppUpdateInfo appUpdateInfo = this.info;
                BottomSheetDialog bottomSheetDialog3 = this.dialog;
                Context context2 = appUpdateController2.activity;
                // Saves the version code under dismissed_version_code in app_update_prefs. apply()
                // writes asynchronously, and the prompt is dismissed without waiting for the
                // write.
                context2.getApplicationContext().getSharedPreferences("app_update_prefs", 0).edit().putInt("dismissed_version_code", appUpdateInfo.versionCode).apply();
                AppUpdateController.dismissSafely(bottomSheetDialog3);
                break;
        }
    }
}

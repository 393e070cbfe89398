/*
 * Runs the in-app update flow, from the update check through handing a downloaded APK to the
 * system installer. checkForUpdate queues one AppUpdateTask on a single-thread executor, and the
 * checking flag stops a second check from starting while one is running. installApk opens the
 * package installer through a FileProvider URI. The "awaiting_install_permission" flag in
 * "app_update_prefs" marks an install that is waiting for permission. When that flag is set and
 * the permission is now granted, resumePendingInstall finds the APK and installs it.
 * clearPendingInstall resets both the in-memory file and that flag before every install attempt.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.lorlenix.pelsaren.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppUpdateController {
   public final AppCompatActivity activity;
   public final Handler mainHandler;
   public final ExecutorService executor;
   public final UpdateState2 state;
   /**
    * Set by compareAndSet in checkForUpdate, so a call made while it is already true queues
    * nothing.
    */
   public final AtomicBoolean checking;
   public final androidx.activity.result.ActivityResultLauncher installLauncher;
   public BottomSheetDialog updateInfo;
   public Dialog progressDialog;
   /**
    * First place resumePendingInstall looks for the APK, before it falls back to the known file
    * name on disk.
    */
   public File downloadedApk;
   public final UpdateDownloader downloader = new UpdateDownloader();

   /**
    * registerForActivityResult has to run before the activity reaches STARTED, so the controller
    * must be built early in the activity's lifecycle.
    */
   public AppUpdateController(AppCompatActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
      this.mainHandler = new Handler(Looper.getMainLooper());
      ExecutorService service = Executors.newSingleThreadExecutor();
      Intrinsics.checkNotNullExpressionValue(service, "newSingleThreadExecutor(...)");
      this.executor = service;
      this.state = new UpdateState2();
      this.checking = new AtomicBoolean(false);
      androidx.activity.result.ActivityResultLauncher launcher = activity
         .registerForActivityResult(
            new ActivityResultContract2(), new CallbackDispatcher2(15, this)
         );
      Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
      this.installLauncher = launcher;
   }

   /**
    * True only while the host activity is neither finishing nor destroyed.
    */
   public final boolean isActivityAlive() {
      Activity host = this.activity;
      return !host.isFinishing() && !host.isDestroyed();
   }

   /**
    * The pending state is cleared first, so a failed launch does not leave the permission flag set
    * for a later resume.
    */
   public final void installApk(File file) {
      this.clearPendingInstall();
      boolean installLaunched = false;
      Context context = this.activity;
      Intrinsics.checkNotNullParameter(context, "context");
      Uri uri;
      // A file under 1024 bytes counts as invalid. For example, a 0-byte partial download skips
      // the launch and ends in the failure toast.
      if (file.isFile() && file.length() >= 1024L) {
         uri = FileProvider.getUriForFile(context, "com.lorlenix.pelsaren.fileprovider", file);
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setDataAndType(uri, "application/vnd.android.package-archive");
         intent.addFlags(1);

         // If no activity can handle the intent, or the launch throws for any other reason, the
         // error is logged and becomes the same failure toast.
         try {
            context.startActivity(intent);
            installLaunched = true;
         } catch (Exception e) {
            Log.w("AppUpdateInstaller", "install launch failed", e);
            installLaunched = false;
         }
      } else {
         uri = null;
         Log.w("AppUpdateInstaller", "invalid apk file: " + file.getAbsolutePath());
      }

      if (!installLaunched) {
         Log2.showToastResourceDefault(context, R.string.app_update_install_failed, 0, 12);
      }
   }

   /**
    * The application context is used so the flag lands in the app-wide preferences file, whatever
    * activity is hosting the controller.
    */
   public final void clearPendingInstall() {
      this.downloadedApk = null;

      Context ctx = this.activity;
      Intrinsics.checkNotNullParameter(ctx, "context");
      ctx.getApplicationContext()
         .getSharedPreferences("app_update_prefs", 0)
         .edit()
         .putBoolean("awaiting_install_permission", false)
         .apply();
   }

   /**
    * Null does nothing. Any Throwable from isShowing or dismiss is caught and only logged, so a
    * dialog whose window is already gone cannot crash the caller.
    */
   public static void dismissSafely(Dialog dialog) {
      if (dialog != null) {
         Object result;
         try {
            if (dialog.isShowing()) {
               dialog.dismiss();
            }

            result = Unit.INSTANCE;
         } catch (Throwable e) {
            result = ResultKt.createFailure(e);
         }

         Throwable error = Result2.exceptionOf(result);
         if (error != null) {
            Log.w("AppUpdateController", "dialog dismiss ignored after host teardown", error);
         }
      }
   }

   /**
    * showToastOnFailure only controls the toast for an empty base URL here. Both flags are passed
    * on to AppUpdateTask.
    */
   public final void checkForUpdate(boolean showToastOnFailure, boolean force) {
      if (StringUtils.isEmpty(StringUtils.trimEnd(StringUtils.trim("https://api.backend.example").toString(), '/'))) {
         Log.w("AppUpdateController", "check skipped: empty BACKEND_BASE_URL");
         if (showToastOnFailure) {
            Log2.showToastResourceDefault(this.activity, R.string.app_update_check_failed, 0, 12);
         }
      } else if (this.checking.compareAndSet(false, true)) {
         AppUpdateTask r = new AppUpdateTask(this, showToastOnFailure, force);
         this.executor.execute(r);
      }
   }

   /**
    * Acts only when the host is alive, the permission flag is set and the app may now request
    * package installs. If permission is still denied, the flag stays set so a later call can
    * retry.
    */
   public final void resumePendingInstall() {
      if (this.isActivityAlive()) {
         Context ctx = this.activity;
         Intrinsics.checkNotNullParameter(ctx, "context");
         if (ctx.getApplicationContext()
               .getSharedPreferences("app_update_prefs", 0)
               .getBoolean("awaiting_install_permission", false)) {
            if (ctx.getPackageManager().canRequestPackageInstalls()) {
               File apkFile = this.downloadedApk;
               // Same 1024-byte validity rule as installApk. When the in-memory file fails it,
               // "app-update.apk" in the downloads files directory is tried instead, or in
               // cache/updates when external storage is unavailable.
               if (apkFile == null || !apkFile.isFile() || apkFile.length() < 1024L) {
                  File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                  if (dir == null) {
                     dir = new File(ctx.getCacheDir(), "updates");
                     if (!dir.exists()) {
                        dir.mkdirs();
                     }
                  }

                  apkFile = new File(dir, "app-update.apk");
                  if (!apkFile.isFile() || apkFile.length() < 1024L) {
                     apkFile = null;
                  }
               }

               // With no usable APK the pending state is cleared, so the prompt does not come back
               // on every resume.
               if (apkFile == null) {
                  this.clearPendingInstall();
                  Log2.showToastResourceDefault(ctx, R.string.app_update_install_failed, 0, 12);
                  return;
               }

               this.installApk(apkFile);
            }
         }
      }
   }
}

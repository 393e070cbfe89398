/*
 * Runs one of several background jobs, chosen by the task type given at construction. Type 0
 * flushes pending crash reports, type 1 fetches voice listen timing from the server and applies
 * it, type 2 copies a saved access token into the shared token store, and type 3 raises the
 * calling thread's priority. Any other value decides whether the overlay is shown now or its
 * refresh is scheduled again. Each job works only through static holders, so one instance can run
 * again with the same effect.
 */
package app.pelsaren;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
   /**
    * Values 0 to 3 pick a fixed job; every other value takes the overlay branch.
    */
   public final int taskType;

   public BackgroundTask(int taskType) {
      this.taskType = taskType;
   }

   @Override
   public final void run() {
      switch (this.taskType) {
         case 0:
            CrashReporter.flushPending();
            break;
         case 1: {
            String baseUrl = StringsKt.trimEnd(StringsKt.trim(StringsKt.trimEnd(StringsKt.trim("https://api.vendor.example").toString(), '/')).toString(), '/');
            // A blank base URL means there is no endpoint, so the job ends before any network
            // call.
            if (StringsKt.isBlank(baseUrl)) {
               return;
            }

            try {
               HttpClientBuilder builder = new HttpClientBuilder();
               // Connect and read are capped at 5 and 8 seconds, which bounds how long this
               // blocking job can stall.
               builder.connectTimeout(5L, TimeUnit.SECONDS);
               builder.readTimeout(8L, TimeUnit.SECONDS);
               AppHelper.registerBuiltinTypes(builder);
               // The client is built from the builder, so every builder setting must come before
               // this line.
               HttpClient client = new HttpClient(builder);
               RequestBuilder2 requestBuilder = new RequestBuilder2();
               requestBuilder.url(baseUrl.concat("/api/app/voice-config"));
               requestBuilder.get();
               // execute is synchronous and blocks this thread until a response arrives or a
               // timeout fails it.
               Response response = client.newCall(requestBuilder.build()).execute();

               // The response is closed with the failure that ended its use, if any
               Throwable failure = null;
               try {
                  if (response.isSuccessful()) {
                     ResponseBody body = response.body;
                     String text = body != null ? body.string() : null;
                     // A null body parses as "", which JSONObject rejects; that exception reaches
                     // the outer catch and is logged as a failed refresh.
                     JSONObject listen = new JSONObject(text == null ? "" : text).optJSONObject("listen");
                     Long silenceMs;
                     // The has check keeps a missing key apart from a zero value, which optLong
                     // would also return.
                     if (listen != null && listen.has("endpoint_silence_ms")) {
                        silenceMs = listen.optLong("endpoint_silence_ms");
                     } else {
                        silenceMs = null;
                     }

                     Long continuationMs;
                     if (listen != null && listen.has("continuation_window_ms")) {
                        continuationMs = listen.optLong("continuation_window_ms");
                     } else {
                        continuationMs = null;
                     }

                     Pair tuning;
                     // Both values are needed; if either is missing, nothing is applied and a
                     // single warning is logged.
                     if (silenceMs != null && continuationMs != null) {
                        tuning = Closeables.pairOf(silenceMs, continuationMs);
                     } else {
                        tuning = null;
                     }

                     if (tuning == null) {
                        PelsaRenCore.logWarning("VoiceListenTuning", "refresh skipped missing or invalid listen");
                     } else if (!VoiceTuning.applyEndpointTiming(((Number)tuning.first).longValue(), ((Number)tuning.second).longValue(), true)) {
                        Object rejectedSilence = tuning.first;
                        Object rejectedContinuation = tuning.second;
                        long keptSilence = VoiceTuning.silenceMs;
                        long keptContinuation = VoiceTuning.continuationMs;
                        PelsaRenCore.logWarning("VoiceListenTuning", "refresh rejected silenceMs=" + rejectedSilence + " continuationMs=" + rejectedContinuation + " keep silenceMs=" + keptSilence + " continuationMs=" + keptContinuation);
                     }
                  } else {
                     // A response that is not successful is only logged, with its status code.
                     PelsaRenCore.logWarning("VoiceListenTuning", "refresh skipped http=" + response.code);
                  }
               } catch (Throwable t) {
                  // Recording the failure lets closeFinally know why use ended; rethrowing sends
                  // it to the outer handler.
                  failure = t;
                  throw t;
               } finally {
                  // The response is closed on every path, including failures.
                  Closeables.closeFinally(response, failure);
               }
            } catch (Exception e) {
               // Any Exception, whether from I/O, parsing or closing, ends as a warning and never
               // leaves run.
               PelsaRenCore.logWarning("VoiceListenTuning", "refresh failed: " + e.getMessage());
            }
            break;
         }
         case 2:
            try {
               Context appContext = AppGlobals.context;
               if (appContext != null) {
                  Context applicationContext = appContext.getApplicationContext();
                  // The token is read from the "pelsaren_auth_production" preferences in private
                  // mode, and it is null when never saved.
                  String stored = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
                  String token = null;
                  if (stored != null) {
                     String trimmed = StringsKt.trim(stored).toString();
                     // A whitespace-only token counts as absent and leaves the token store
                     // unchanged.
                     if (trimmed.length() > 0) {
                        token = trimmed;
                     }
                  }

                  if (token != null) {
                     SessionHolder.tokenStore.setToken(token, false);
                  }
               }
            } catch (Throwable t) {
               // Any failure is wrapped and dropped, so a bad context or store never makes run
               // throw.
               ResultKt.createFailure(t);
            }
            break;
         case 3:
            // In Android's scheme a negative value means a higher priority than the default.
            android.os.Process.setThreadPriority(-4);
            break;
         default:
            // The branch acts only while a delay is scheduled; otherwise run does nothing.
            if (OverlayController.delayScheduled) {
               // An active delay is cancelled and the overlay is shown at once.
               if (OverlayController.isDelayActive()) {
                  OverlayController.cancelScheduledDelay();
                  OverlayController.showOverlay();
               } else if (OverlayController.isSystemForeground()) {
                  OverlayController.scheduleRefresh();
               } else {
                  Context context = OverlayController.appContext;
                  if (context == null) {
                     // An unset appContext throws here; the throw null after it is never reached.
                     Intrinsics.throwUninitializedProperty("appContext");
                     throw null;
                  }

                  // When the process name equals the package name, the refresh is scheduled again;
                  // any other process cancels the delay and shows the overlay.
                  String processName = ProcessUtils.getProcessName(context, Closeables.listOf(context.getPackageName()));
                  Context current = OverlayController.appContext;
                  if (current == null) {
                     Intrinsics.throwUninitializedProperty("appContext");
                     throw null;
                  }

                  if (Intrinsics.areEqual(processName, current.getPackageName())) {
                     OverlayController.scheduleRefresh();
                  } else {
                     OverlayController.cancelScheduledDelay();
                     OverlayController.showOverlay();
                  }
               }
            }
      }

   }
}

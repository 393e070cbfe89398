/*
 * Screen that records spoken samples for the user's voice profile and holds the "only my voice"
 * switch, stored as speaker_gate_enabled in pelsaren_prefs. enrolledSampleCount, taken from the
 * saved profile's embeddings, picks the topic and prompt for the next sample, and at three it
 * switches to the complete panel. Recording may first pass through ensureModelReady, which runs
 * the action at once, waits on a manager listener, or offers a download dialog.
 * requestMicPermission stores an action that onResume runs once permission is granted. While the
 * screen is started, CompanionOverlayService is told to pause voice enrollment, and onStop tells
 * it to resume.
 */
package com.lorlenix.pelsaren.ui.speaker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivitySpeakerEnrollmentBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.ActionDispatcher2;
import app.pelsaren.ActivityContract;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AudioCallback;
import app.pelsaren.AudioCapture;
import app.pelsaren.CallbackDispatcher2;
import app.pelsaren.CaptureMode;
import app.pelsaren.CheckChangeListener;
import app.pelsaren.ClipInfo;
import app.pelsaren.ClickAction;
import app.pelsaren.DispatchRunnable2;
import app.pelsaren.DispatchTask;
import app.pelsaren.MaterialAlertBuilder;
import app.pelsaren.ModelDownloadLambda;
import app.pelsaren.ModelReadyCallback;
import app.pelsaren.ModelState;
import app.pelsaren.OverlayController;
import app.pelsaren.ResultHandler;
import app.pelsaren.RuntimeUtils;
import app.pelsaren.SpeakerClickListener;
import app.pelsaren.SpeakerGate;
import app.pelsaren.SpeakerModelManager;
import app.pelsaren.StopReason;
import app.pelsaren.TaskRunnable;
import app.pelsaren.Unit;
import app.pelsaren.ValueHolder;
import app.pelsaren.VoiceprintSet;

public final class SpeakerEnrollmentActivity extends AppFontActivity {
	/** The enrollment phase the screen starts in. */
	public static final int INITIAL_PHASE = 0;
	public ActivitySpeakerEnrollmentBinding binding;
	public SpeakerGate speakerGate;
	public SpeakerModelManager modelManager;
	/**
	 * Registered in the constructor because registerForActivityResult must be called before the
	 * activity reaches STARTED. requestMicPermission launches it with the permission name.
	 */
	public final androidx.activity.result.ActivityResultLauncher<String> resultLauncher;
	public AudioCapture recorder;
	/**
	 * Samples in the stored profile. Three or more means enrollment is complete. Below that, the
	 * count is the index into TOPICS and PROMPTS for the next sample.
	 */
	public int enrolledSampleCount;
	public boolean recording;
	/**
	 * Set when stopRecording(true) stops the recorder while keeping recording and the recorder in
	 * place.
	 */
	public boolean paused;
	// Suppresses the switch listener while the switch is set programmatically.
	public boolean updatingSwitch;
	/**
	 * Added to the model manager in onCreate and removed from its listeners in onDestroy.
	 */
	public final ActionDispatcher2 modelListener;
	/** Whether RECORD_AUDIO was granted when the screen last resumed. */
	public boolean micPermissionGranted;
	/** Runs once the microphone permission is granted (requestMicPermission). */
	public Runnable pendingPermissionAction;

	public SpeakerEnrollmentActivity() {
		this.resultLauncher = registerForActivityResult(new ActivityContract(0), (androidx.activity.result.ActivityResultCallback) new CallbackDispatcher2(12, this));
		this.modelListener = new ActionDispatcher2(4, this);
	}

	// Runs the action once the speaker model is ready, downloading it first if needed.
	public final void ensureModelReady(ModelReadyCallback callback) {
		SpeakerModelManager manager = modelManager;
		DispatchTask task = new DispatchTask(this, 21, callback);
		// Ordinal 2 runs the task at once. Ordinal 1 runs it only if the state equals READY, and
		// otherwise waits on a listener. Any other ordinal shows the download dialog, whose
		// confirm action receives the manager and the task.
		int ordinal = manager.getState().ordinal();
		if (ordinal != 1) {
			if (ordinal != 2) {
				MaterialAlertBuilder dialog = new MaterialAlertBuilder(this);
				dialog.setTitleRes(R.string.speaker_model_download_title);
				dialog.setDownloadMessage();
				dialog.setCancelButton();
				dialog.setConfirmButton(new ClickAction(manager, this, task, 2));
				dialog.show();
			} else {
				task.execute();
			}
		} else if (manager.getState() == ModelState.READY) {
			task.execute();
		} else {
			ValueHolder holder = new ValueHolder();
			ModelDownloadLambda listener = new ModelDownloadLambda(manager, holder, task, this, 2);
			// The holder is filled after the listener is built, so the listener is handed a holder
			// that refers to itself.
			holder.value = listener;
			manager.addListener(listener);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivitySpeakerEnrollmentBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setSupportActionBar(binding.toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		binding.toolbarTitle.setText(getString(R.string.speaker_enroll_title));
		ActivityUtilsKt.setupWindow(this, this);
		binding.toolbar.setNavigationOnClickListener(new SpeakerClickListener(this, 0));
		speakerGate = SpeakerGate.CONFIG.getInstance(this);
		modelManager = SpeakerModelManager.DEFAULT_BACKOFF.getInstance(this);
		VoiceprintSet saved = speakerGate.profileStore.loadProfile();
		// A missing profile or embeddings list counts as zero samples.
		enrolledSampleCount = saved != null && saved.embeddings != null ? saved.embeddings.size() : 0;

		updatingSwitch = true;
		// The stored flag defaults to true. It is applied under updatingSwitch and before the
		// listener is attached.
		boolean gateOn = getApplicationContext().getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE).getBoolean("speaker_gate_enabled", true);
		binding.switchOnlyMyVoice.setChecked(gateOn);
		updatingSwitch = false;
		binding.switchOnlyMyVoice.setOnCheckedChangeListener(new CheckChangeListener(3, this));

		binding.btnRecord.setOnClickListener(new SpeakerClickListener(this, 1));
		binding.btnClear.setOnClickListener(new SpeakerClickListener(this, 2));
		modelManager.addListener(modelListener);
		refreshUi();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The Intent targets the service through the application context held by
		// OverlayController.
		Context context = OverlayController.appContext;
		Intent intent = new Intent(context, CompanionOverlayService.class);
		intent.setAction("com.example.pelsaren.overlay.PAUSE_VOICE_ENROLLMENT");
		context.startService(intent);
	}

	@Override
	public final void onStop() {
		if (recording)
			stopRecording(false);
		Context context = OverlayController.appContext;
		Intent intent = new Intent(context, CompanionOverlayService.class);
		intent.setAction("com.example.pelsaren.overlay.RESUME_VOICE_ENROLLMENT");
		context.startService(intent);
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		modelManager.listeners.remove(modelListener);
		super.onDestroy();
	}

	public final void refreshUi() {
		// Three is the sample target. Once reached, only the complete panel and the gate switch
		// are updated, and the method returns early.
		boolean done = enrolledSampleCount >= 3;
		boolean modelReady = speakerGate.modelStore.isModelDownloaded();
		binding.panelEnrolling.setVisibility(done ? View.GONE : View.VISIBLE);
		binding.panelComplete.setVisibility(done ? View.VISIBLE : View.GONE);
		boolean hasProfile = enrolledSampleCount > 0;
		binding.btnClear.setVisibility(hasProfile ? View.VISIBLE : View.GONE);
		binding.dividerClear.setVisibility(hasProfile ? View.VISIBLE : View.GONE);
		if (done) {
			binding.switchOnlyMyVoice.setEnabled(modelReady);
			if (!modelReady) {
				// The gate cannot stay on without a downloaded model. A stored true is rewritten
				// to false, and the switch is unchecked under updatingSwitch so the listener
				// ignores it.
				boolean gateOn = getApplicationContext().getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE).getBoolean("speaker_gate_enabled", true);
				if (gateOn) {
					getApplicationContext().getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE).edit().putBoolean("speaker_gate_enabled", false).apply();
					updatingSwitch = true;
					binding.switchOnlyMyVoice.setChecked(false);
					updatingSwitch = false;
				}
			}
			return;
		}
		// The step is shown 1-based, e.g. a count of 1 shows step 2 of 3 with TOPICS[1]. PROMPTS
		// uses the same index, so both lists need at least three entries.
		binding.tvStep.setText(getString(R.string.speaker_enroll_step_theme, enrolledSampleCount + 1, 3, SpeakerGate.TOPICS.get(enrolledSampleCount)));
		binding.tvPrompt.setText((CharSequence) SpeakerGate.PROMPTS.get(enrolledSampleCount));
		boolean modelDownloading = speakerGate.modelStore.getState() == ModelState.DOWNLOADING;
		binding.btnRecord.setEnabled(!modelDownloading);
		binding.btnRecord.setText(getString(recording ? R.string.speaker_enroll_stop : R.string.speaker_enroll_start));
		binding.panelModelDownload.setVisibility(modelDownloading ? View.VISIBLE : View.GONE);
		if (modelDownloading) {
			// Clamped to 0..100, e.g. 130 shows 100%. A value of 0 or less makes the bar
			// indeterminate.
			int progress = RuntimeUtils.coerceIn(modelManager.progress, 0, 100);
			binding.progressModelDownload.setIndeterminate(progress <= 0);
			binding.progressModelDownload.setProgressCompat(progress, true);
			binding.tvModelDownloadPercent.setText(getString(R.string.speaker_model_download_percent, progress));
		}
		// While recording, tvStatus is left unchanged.
		if (!recording) {
			String status;
			if (modelDownloading)
				status = "";
			else status = !modelReady ? getString(R.string.speaker_model_needed_inline) : getString(R.string.speaker_enroll_idle);
			binding.tvStatus.setText(status);
			binding.tvStatus.setVisibility(modelDownloading ? View.GONE : View.VISIBLE);
		}
		// The gate switch needs both a voice profile and a downloaded model.
		binding.switchOnlyMyVoice.setEnabled(speakerGate.hasVoiceProfile() && modelReady);
	}

	public final void resetRecordingState() {
		recording = false;
		paused = false;
		if (recorder != null) {
			// Detaches this screen's callback from the old capture before the reference is
			// dropped.
			recorder.listener = null;
		}
		recorder = null;
		// At three samples the record button is hidden inside the enrolling panel, so its text is
		// left alone.
		if (enrolledSampleCount < 3) {
			binding.btnRecord.setText(getString(R.string.speaker_enroll_start));
		}
	}

	public final void stopRecording(boolean hideOverlay) {
		if (recorder == null)
			return;
		// With hideOverlay during a recording, this only stops the capture with true. The recorder
		// and recording flag are kept for the clip callback. Otherwise all state is cleared and
		// the idle status is shown.
		if (hideOverlay && recording) {
			paused = true;
			recorder.stop(true);
			return;
		}
		recording = false;
		paused = false;
		recorder.stop(false);
		resetRecordingState();
		binding.tvStatus.setText(getString(R.string.speaker_enroll_idle));
	}

	@Override
	public final void onResume() {
		super.onResume();
		// 0 is PackageManager.PERMISSION_GRANTED.
		micPermissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0;
		// The permission dialog pauses this screen, so a granted request continues here.
		Runnable pending = pendingPermissionAction;
		// Cleared before the check, so the action runs at most once and is dropped if permission
		// was refused.
		pendingPermissionAction = null;
		if (micPermissionGranted && pending != null) pending.run();
	}

	/** Asks for the microphone; action runs once it is granted. */
	public final void requestMicPermission(Runnable action) {
		// Only the latest action is kept; a second request before resuming replaces the first.
		pendingPermissionAction = action;
		resultLauncher.launch("android.permission.RECORD_AUDIO");
	}

	/**
	 * The record button: stops a running recording (its clip is then scored as a sample), else
	 * starts recording the next sample. With checkModel the speaker model is made ready first.
	 */
	public final void startEnrollment(boolean checkModel) {
		if (recording) {
			// The pause path keeps recording set, so the stopped clip is still handled.
			stopRecording(true);
			return;
		}
		// Does nothing once three samples are enrolled.
		if (enrolledSampleCount >= 3) return;
		if (checkModel && modelManager.getState() != ModelState.READY) {
			// Retries with checkModel false, so the model check is not repeated after it is ready.
			ensureModelReady(() -> {
				startEnrollment(false);
				return Unit.INSTANCE;
			});
			return;
		}
		AudioCapture capture = new AudioCapture(this, CaptureMode.MANUAL_UTTERANCE, 2 | 4 | 8);
		capture.listener = new AudioCallback() {
			@Override
			public void onChunk(byte[] chunk, long timestampMs) {
			}

			@Override
			public void onAudio(byte[] wav, ClipInfo info) {
				// Clip info that is not a StopReason is treated as MANUAL_STOP.
				StopReason reason = info instanceof StopReason ? (StopReason) info : StopReason.MANUAL_STOP;
				// Both the clip and any error are handled on the UI thread through runOnUiThread.
				runOnUiThread(new TaskRunnable(SpeakerEnrollmentActivity.this, wav, reason, 23));
			}

			@Override
			public void onError(String message) {
				runOnUiThread(new DispatchRunnable2(SpeakerEnrollmentActivity.this, 21, message));
			}
		};
		// State is set before start, so refreshUi then shows the stop label.
		recorder = capture;
		recording = true;
		paused = false;
		capture.start();
		refreshUi();
	}
}

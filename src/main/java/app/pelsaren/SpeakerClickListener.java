/*
 * Handles clicks on the speaker enrollment screen by action code. Code 0 triggers back navigation,
 * 1 starts enrollment or first requests microphone permission, and any other value clears the
 * stored speaker profile and resets the screen.
 */
package app.pelsaren;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SpeakerClickListener implements View.OnClickListener {
    public final int action;

    public final SpeakerEnrollmentActivity activity;

    public SpeakerClickListener(SpeakerEnrollmentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ComponentActivity componentActivity = activity;
                componentActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 1:
                if (activity.micPermissionGranted) {
                    activity.startEnrollment(true);
                } else {
                    // Enrollment waits for the permission result; a SpeakerAction with code 1 is
                    // handed to the request.
                    activity.requestMicPermission(new SpeakerAction(activity, 1));
                }
                break;
            default: {
                SpeakerGate gate = activity.speakerGate;
                if (gate == null) {
                    d10.v0("speakerGate");
                    throw null;
                }
                SpeakerProfileStore store = gate.profileStore;
                ReentrantReadWriteLock rwLock = store.fileLock;
                // Give up any read holds before taking the write lock, then restore them.
                ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
                // ReentrantReadWriteLock cannot upgrade a read hold to a write hold, so a thread
                // still holding read locks would block forever in writeLock.lock(). The count is 0
                // when this thread already holds the write lock, since that lock is reentrant.
                // Example: two read holds are released twice here and re-taken twice afterward.
                int readHoldCount = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
                for (int i = 0; i < readHoldCount; i++) {
                    readLock.unlock();
                }
                ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
                writeLock.lock();
                try {
                    // The cached profile and the file are both dropped while the write lock is
                    // held; the result of delete() is not checked.
                    store.cachedProfile = null;
                    if (store.profileFile.exists()) {
                        store.profileFile.delete();
                    }
                } finally {
                    // Read holds are re-taken while the write lock is still held, a downgrade the
                    // lock permits, so no other writer can enter between the two steps.
                    for (int i = 0; i < readHoldCount; i++) {
                        readLock.lock();
                    }
                    writeLock.unlock();
                }
                // The sample count and UI are reset only after the lock has been released.
                activity.enrolledSampleCount = 0;
                activity.refreshUi();
                AppUtils.showToastRes(activity, R.string.speaker_enroll_cleared, 0, 12);
                break;
            }
        }
    }
}

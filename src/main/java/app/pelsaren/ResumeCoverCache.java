package app.pelsaren;

import android.graphics.Bitmap;

/**
 * The call screen's cover frame kept across activity recreation: the call key and the bitmap shown
 * while the call resumes. Readers and writers hold the instance's lock.
 */
public final class ResumeCoverCache {
    public kotlin.Pair<CallKey, Bitmap> entry;
}

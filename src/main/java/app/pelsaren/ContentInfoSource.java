package app.pelsaren;

import android.content.ClipData;
import android.view.ContentInfo;

/** Content that is being inserted: the platform ContentInfo and its clip, source and flags. */
public interface ContentInfoSource {
    ContentInfo getWrapped();

    ClipData getClip();

    int getSource();

    int getFlags();
}

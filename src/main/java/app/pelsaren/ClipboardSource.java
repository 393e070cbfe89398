/*
 * Contract for a clipboard-backed source: its content, description, two URIs and a release step.
 */
package app.pelsaren;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipboardSource {

    Object getContent();

    void release();

    ClipDescription getClipDescription();

    Uri getClipUri();

    Uri getFallbackUri();
}

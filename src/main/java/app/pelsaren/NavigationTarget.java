/*
 * Contract for a target that takes a data URI, extras and flags, and exposes a ContentInfoCompat
 * session.
 */
package app.pelsaren;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

public interface NavigationTarget {
    ContentInfoCompat getSession();

    void setData(Uri uri);

    void setExtras(Bundle bundle);

    void setFlags(int flags);
}

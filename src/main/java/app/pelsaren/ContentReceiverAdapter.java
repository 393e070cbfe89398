/*
 * Adapts an AndroidX OnReceiveContentListener to the platform listener: the platform ContentInfo
 * is wrapped as ContentInfoCompat and passed to the delegate, and whatever the delegate leaves
 * unconsumed is converted back.
 */
package app.pelsaren;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import androidx.core.view.ContentInfoCompat;

import java.util.Objects;

public final class ContentReceiverAdapter implements OnReceiveContentListener {
    public final androidx.core.view.OnReceiveContentListener delegate;

    public ContentReceiverAdapter(androidx.core.view.OnReceiveContentListener listener) {
        this.delegate = listener;
    }

    public final ContentInfo onReceiveContent(View view, ContentInfo contentInfo) {
        ContentInfoCompat content = ContentInfoCompat.toContentInfoCompat(contentInfo);
        ContentInfoCompat result = this.delegate.onReceiveContent(view, content);
        if (result == null) {
            return null;
        }
        // When the delegate returns the very wrapper it was given, the original platform object is
        // returned without a second conversion.
        if (result == content) {
            return contentInfo;
        }
        ContentInfo q = result.toContentInfo();
        Objects.requireNonNull(q);
        return (ContentInfo) q;
    }
}

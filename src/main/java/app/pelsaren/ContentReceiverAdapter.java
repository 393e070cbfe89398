package app.pelsaren;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import java.util.Objects;

public final class ContentReceiverAdapter implements OnReceiveContentListener {
    public final bo1 delegate;

    public ContentReceiverAdapter(bo1 listener) {
        this.delegate = listener;
    }

    public final ContentInfo onReceiveContent(View view, ContentInfo contentInfo) {
        b40 content = new b40(new us1(contentInfo));
        b40 result = ((gm2) this.delegate).a(view, content);
        // Null tells the platform that all content was consumed.
        if (result == null) {
            return null;
        }
        // The same wrapper means nothing was consumed, so the original ContentInfo is returned
        // instead of rebuilding it.
        if (result == content) {
            return contentInfo;
        }
        ContentInfo q = result.a.q();
        Objects.requireNonNull(q);
        return (ContentInfo) q;
    }
}

/*
 * Static pass-through wrappers for platform calls from newer API levels: render effects on a
 * RenderNode, ContentInfo building, rounded display corners from WindowInsets, and the big-picture
 * notification description. Callers go through these methods instead of calling the platform types
 * directly.
 */
package app.pelsaren;

import android.app.Notification;
import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ApiCompat {
    public static void setRenderEffect(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    /**
     * Position 0 is WindowInsets' top-left corner constant; the platform returns null when no
     * rounded corner is reported there.
     */
    public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(0);
    }

    /**
     * Position 1 is the top-right corner constant.
     */
    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(1);
    }

    public static void setPictureDescription(Notification.BigPictureStyle style, String contentDescription) {
        style.setContentDescription(contentDescription);
    }
}

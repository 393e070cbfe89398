/*
 * Uses the same four public fields for three unrelated jobs. The constructor reads a styled
 * attribute set into heightOffset and resId and, when resId names a layout, copies that inflated
 * ConstraintLayout into a new ConstraintApplier held in layoutHelper. consumePcmChunk treats
 * layoutHelper as a list of expected byte chunks, with heightOffset and resId as a cursor into it.
 * onApplyWindowInsets treats views as a View and the two ints as a base height and a base top
 * padding. Which job an instance does depends on how its fields were filled.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.lorlenix.pelsaren.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

public final class InsetLayoutAttributes implements OnApplyInsetsListener {
    public Object layoutHelper;
    public Object views;
    public int heightOffset;
    public int resId;

    public InsetLayoutAttributes(Context context, XmlResourceParser parser) {
        int index;
        views = new ArrayList<>();
        // -1 means no resource id has been read yet; it stays -1 when the attribute at index 1 is
        // absent.
        this.resId = -1;
        // Attribute index 0 supplies heightOffset and index 1 supplies resId. When resId names a
        // layout, it is inflated as a ConstraintLayout and handed to a new ConstraintApplier.
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            index = a.getIndex(i);
            if (index == 0) {
                heightOffset = a.getResourceId(index, heightOffset);
            }
            else if (index == 1) {
                resId = a.getResourceId(index, this.resId);
                int currentId = this.resId;
                String type = context.getResources().getResourceTypeName(currentId);
                context.getResources().getResourceName(currentId);
                if ("layout".equals(type)) {
                    ConstraintApplier layoutHelper = new ConstraintApplier();
                    this.layoutHelper = layoutHelper;
                    int inflateId = this.resId;
                    // The layout is inflated without a parent, and its root must be a
                    // ConstraintLayout or the cast throws ClassCastException.
                    ConstraintLayout inflatedLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(inflateId, null);
                    layoutHelper.copyFrom(inflatedLayout);
                }
            }
        }
        // Recycled only after every index has been read.
        a.recycle();
    }

    public final byte[] consumePcmChunk(byte[] bytes) {
        d10.o(bytes, "bytes");
        // heightOffset is the index of the current expected chunk and resId is the offset inside
        // it. Each call compares the input with the expected bytes from that cursor, moves the
        // cursor forward, and throws IllegalStateException("pcm_prefix_changed") at the first byte
        // that differs.
        int offset = 0;
        while (offset < bytes.length && heightOffset < ((List<?>) layoutHelper).size()) {
            byte[] pcmChunk = (byte[]) ((List<?>) layoutHelper).get(heightOffset);
            // N is the smaller of the input still unread and the part of the chunk still
            // unmatched. For example, with chunks of 4 and 4 bytes, a cursor at (0, 2) and a
            // 5-byte input, the first pass matches 2 bytes and moves to (1, 0). The second pass
            // matches 3 bytes and stops at (1, 3), leaving no extra bytes.
            int N = Math.min(bytes.length - offset, pcmChunk.length - resId);
            for (int i = 0; i < N; i++) {
                if (bytes[offset + i] != pcmChunk[resId + i]) {
                    throw new IllegalStateException("pcm_prefix_changed".toString());
                }
            }
            offset += N;
            resId += N;
            if (resId == pcmChunk.length) {
                heightOffset++;
                resId = 0;
            }
        }
        // The input from offset onward, as returned by vd.l0, is what remains once the expected
        // chunks run out. It is appended to views only when non-empty.
        byte[] remaining = vd.l0(offset, bytes, bytes.length);
        if (!(remaining.length == 0)) {
            ((List) views).add(remaining);
        }
        return remaining;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The top edge of the insets for type mask 7 is added to both the height and the top
        // padding.
        int topInset = insets.getInsets(7).top;
        // A negative heightOffset leaves the height unchanged. Otherwise, for example, a
        // heightOffset of 56 and a top inset of 24 give a height of 80. In both cases the top
        // padding becomes resId plus the inset, and the other paddings are kept.
        if (heightOffset >= 0) {
            ViewGroup.LayoutParams params = ((View) views).getLayoutParams();
            params.height = heightOffset + topInset;
            ((View) views).setLayoutParams(params);
        }
        ((View) views).setPadding(((View) views).getPaddingLeft(), resId + topInset, ((View) views).getPaddingRight(), ((View) views).getPaddingBottom());
        return insets;
    }

    public InsetLayoutAttributes() {}
}

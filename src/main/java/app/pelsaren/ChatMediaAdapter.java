/*
 * A single RecyclerView adapter that serves two kinds of list, chosen by which constructor is
 * used. Mode 0 takes a list of emoji strings: it inflates item_chat_emoji rows, shows each string
 * as black text and gives each row a click listener carrying that emoji. Mode 1 takes an ArrayList
 * of image addresses: it builds full-size rounded image views and loads each http or https entry
 * with Glide. The mode is fixed at construction and every callback switches on it, so the holder
 * types created and then cast in onBindViewHolder always match. In image mode, entries that are
 * not web URLs clear any earlier load and blank the view, and recycled image holders have their
 * loads cleared.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.R;

import java.util.ArrayList;
import java.util.List;

public final class ChatMediaAdapter extends RecyclerView.Adapter<ViewHolderBase> {
    /**
     * 0 for emoji text cells, 1 for image cells; set only by the constructor that was called.
     */
    public final int mode;
    /**
     * Elements are cast to String in both modes; in mode 1 a null entry is accepted and treated as
     * empty.
     */
    public final List items;
    public final Listener callback;

    public ChatMediaAdapter(List items, CallbackDispatcher3 callback) {
        super();
        this.mode = 0;
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.callback = callback;
    }

    public ChatMediaAdapter(ArrayList items, ActionDispatcher callback) {
        super();
        this.mode = 1;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_emoji, parent, false);
                Intrinsics.checkNotNull(inflate);
                return new TextViewHolder2(inflate);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                Context context = parent.getContext();
                RoundedImageView imageView = new RoundedImageView(context);
                // -1 is MATCH_PARENT for both width and height, and 17 is Gravity.CENTER.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1, 17);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setContentDescription(imageView.getContext().getString(R.string.life_feed_photo_preview));
                return new ImageHolder(imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0: return items.size();
            default: return items.size();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        switch (mode) {
            case 0: {
                TextViewHolder2 viewHolder = (TextViewHolder2) holder;
                String emoji = (String) items.get(position);
                viewHolder.textView.setText(emoji);
                // -16777216 is 0xFF000000, opaque black.
                viewHolder.textView.setTextColor(-16777216);
                // A new listener is created on every bind so the captured emoji matches the row's
                // current contents after recycling.
                ClickHandler2 clickListener = new ClickHandler2(this, 5, emoji);
                viewHolder.itemView.setOnClickListener(clickListener);
                break;
            }
            default: {
                ImageHolder viewHolder = (ImageHolder) holder;
                ClickHandler handler = new ClickHandler(21, this);
                viewHolder.image.setOnClickListener(handler);
                String source = (String) items.get(position);

                // The trimmed text is used only for the scheme test; the Glide load below trims
                // source again itself.
                String normalizedUrl = source != null ? StringUtils.trim(source).toString() : null;
                if (normalizedUrl == null) normalizedUrl = "";

                if (StringUtils.startsWith(normalizedUrl, "http://", false) || StringUtils.startsWith(normalizedUrl, "https://", false)) {
                    DisplayMetrics metrics = viewHolder.image.getResources().getDisplayMetrics();
                    com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(viewHolder.image);

                    ImageView imageView = viewHolder.image;
                    Intrinsics.checkNotNull(source);
                    RequestBuilder<Drawable> builder = manager.load(StringUtils.trim(source).toString()).priority(Priority.IMMEDIATE).dontAnimate().diskCacheStrategy(RecordFilter.FLAG_4);
                    int width = metrics.widthPixels;
                    // Keeps the override size at least 1×1; for example, on a 1080×2400 display
                    // the image is requested at 1080×2400 and optionally center-cropped to fill
                    // it.
                    if (width < 1) width = 1;
                    int height = metrics.heightPixels;
                    if (height < 1) height = 1;
                    builder.override(width, height).optionalCenterCrop().into(imageView);
                } else {
                    com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(viewHolder.image);
                    ImageView targetView = viewHolder.image;
                    manager.getClass();
                    // Clearing through a target on this view cancels any earlier request still
                    // tied to the recycled view, so a late result from a previous row cannot
                    // appear here; the drawable is then set to null.
                    manager.clear(new NoOpViewTarget(targetView));
                    viewHolder.image.setImageDrawable(null);
                }
                break;
            }
        }
    }

    @Override
    public void onViewRecycled(ViewHolderBase holder) {
        switch (mode) {
            // Only image holders carry Glide loads; emoji holders need no cleanup.
            case 1: {
                ImageHolder viewHolder = (ImageHolder) holder;
                Intrinsics.checkNotNullParameter(viewHolder, "holder");
                com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(viewHolder.image);
                ImageView targetView = viewHolder.image;
                manager.getClass();
                manager.clear(new NoOpViewTarget(targetView));
                break;
            }
            default: break;
        }
    }
}

/*
 * Binds life-feed posts into a RecyclerView list: body text, a relative publish time, the like
 * button and a media frame of up to three image tiles. Items are diffed by LikeDiffCallback and
 * keyed by post id. A bind whose payloads contain "like" only redraws the like state, with an
 * animation. Every other bind redraws the whole row. The media frame stores a key string for the
 * images it shows, so rebinding the same media keeps the existing image views and only reattaches
 * click handlers. Recycling cancels image loads, empties the frame and drops the key, so the next
 * bind rebuilds the frame.
 */
package app.pelsaren;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import com.bumptech.glide.Glide;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ItemLifeFeedPostBinding;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public final class LifeFeedPostAdapter extends ListAdapter<LifeFeedPost, ViewHolderBase> {

    public final TwoArgFunction router;
    public final TripleFunction actions;

    public LifeFeedPostAdapter(
            FunctionReferenceAdapter functionReferenceAdapter,
            LifeFeedPhotoOpener lifeFeedPhotoOpener) {
        super(LikeDiffCallback.INSTANCE);
        this.router = functionReferenceAdapter;
        this.actions = lifeFeedPhotoOpener;
        // Stable ids come from getItemId, which returns the post id, so post ids must be unique
        // within the list.
        setHasStableIds(true);
        // With PREVENT, the RecyclerView holds back restoring its saved layout state for as long
        // as this policy stays set.
        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
    }

    /**
     * Draws the like icon as filled or outline and gives the icon and the count the same tint.
     * When `animate` is set and the post is liked, it also pops the icon to 1.22 scale over 120 ms
     * and hands the view to DeferredAction2 as the end action.
     */
    public static void bindLikeState(ItemLifeFeedPostBinding itemLifeFeedPostBinding, LifeFeedPost item, boolean animate) {
        itemLifeFeedPostBinding.ivLifeFeedLike.setImageResource(item.liked
                ? R.drawable.ic_life_feed_like
                : R.drawable.ic_life_feed_like_outline);
        int color = Color.parseColor(item.liked ? "#F4516C" : "#8C7D84");
        itemLifeFeedPostBinding.ivLifeFeedLike.setColorFilter(color);
        itemLifeFeedPostBinding.tvLifeFeedLikeCount.setTextColor(color);
        TextView textView = itemLifeFeedPostBinding.tvLifeFeedLikeCount;
        int likeCount = item.likeCount;
        // A count of zero or less shows the localized like label in place of a number.
        textView.setText(likeCount > 0 ? String.valueOf(likeCount) : itemLifeFeedPostBinding.getRoot().getContext().getString(R.string.life_feed_like));
        if (animate && item.liked) {
            ImageView imageView = itemLifeFeedPostBinding.ivLifeFeedLike;
            d10.n(imageView, "ivLifeFeedLike");
            // Cancelling and resetting the scale first makes quick repeat likes restart from 1.0
            // rather than stack on a running animation.
            imageView.animate().cancel();
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
            imageView.animate().scaleX(1.22f).scaleY(1.22f).setDuration(120L)
                    .withEndAction(new DeferredAction2(25, imageView)).start();
        }
    }

    @Override
    public final long getItemId(int i) {
        return ((LifeFeedPost) getItem(i)).id;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        LifeFeedPostViewHolder lifeFeedPostViewHolder = (LifeFeedPostViewHolder) viewHolderBase;
        Object item = getItem(i);
        d10.n(item, "getItem(...)");
        LifeFeedPost lifeFeedPost = (LifeFeedPost) item;
        ItemLifeFeedPostBinding itemLifeFeedPostBinding = lifeFeedPostViewHolder.binding;
        itemLifeFeedPostBinding.tvLifeFeedBody.setText(lifeFeedPost.body);
        String publishedAt = lifeFeedPost.publishedAt;
        // publishedAt wins over createdAt. If the chosen string does not parse, it is shown as is,
        // and null becomes an empty string.
        String metaText = publishedAt == null ? lifeFeedPost.createdAt : publishedAt;
        TextView textView = itemLifeFeedPostBinding.tvLifeFeedMeta;
        Long epochMillis = ActivityUtilsKt.parseMillis(metaText);
        if (epochMillis != null) {
            Instant instant = Instant.ofEpochMilli(epochMillis.longValue());
            // Minutes pick the bucket. Under 1 shows a fixed text, and this includes future times,
            // whose minutes are negative. Under 60 shows minutes, under 1440 shows whole hours,
            // and under 10080 shows whole days. For example, 150 minutes becomes 2 hours by
            // integer division. Older posts show zero-padded month-day in the device time zone.
            long minutes = Duration.between(instant, Instant.now()).toMinutes();
            if (minutes < 1) {
                metaText = "刚刚";
            } else if (minutes < 60) {
                metaText = minutes + "分钟前";
            } else if (minutes < 1440) {
                metaText = (minutes / 60) + "小时前";
            } else if (minutes < 10080) {
                metaText = (minutes / 1440) + "天前";
            } else {
                ZonedDateTime zonedDateTime = instant.atZone(ZoneId.systemDefault());
                metaText = IdGenerator.formatArray(new Object[]{Integer.valueOf(zonedDateTime.getMonthValue()), Integer.valueOf(zonedDateTime.getDayOfMonth())}, 2, "%02d-%02d", "format(...)");
            }
        } else if (metaText == null) {
            metaText = "";
        }
        textView.setText(metaText);
        bindLikeState(itemLifeFeedPostBinding, lifeFeedPost, false);
        // The click handler is rebuilt on each full bind, so it always refers to this holder and
        // adapter.
        itemLifeFeedPostBinding.btnLifeFeedLike.setOnClickListener(new ClickHandler2(lifeFeedPostViewHolder, 18, this));
        FrameLayout frameLayout = itemLifeFeedPostBinding.lifeFeedMedia;
        d10.n(frameLayout, "lifeFeedMedia");
        // One dispatcher per bind carries this post; each image tile's listener passes it along
        // with the tile list and the tile's index.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 1, lifeFeedPost);
        List media = lifeFeedPost.media;
        d10.o(media, "media");
        // Only non-blank images are shown, at most three of them
        ArrayList imageMedia = new ArrayList();
        for (Object element : media) {
            LifeFeedMedia candidate = (LifeFeedMedia) element;
            // Only media whose kind equals "image" and whose url is not blank count; the first
            // three of these are kept.
            if (d10.e(candidate.kind, "image") && !StringChecks.isBlank(candidate.url)) {
                imageMedia.add(element);
            }
        }
        List mediaItems = CollectionUtils3.take(imageMedia, 3);
        // This key records which media the frame currently shows; an empty key takes the hide path
        // below.
        String bindKey = CollectionUtils3.joinToString(mediaItems, "|", null, null, MediaSelectors.EMPTY, 30);
        if (bindKey.length() == 0) {
            // Image loads are cleared before the views are removed, so no pending request later
            // writes into a detached view. The key tag is cleared so a later bind rebuilds the
            // frame.
            int childCount = frameLayout.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View childAt = frameLayout.getChildAt(index);
                if (childAt instanceof ImageView) {
                    ImageView imageView = (ImageView) childAt;
                    d10.o(imageView, "imageView");
                    RequestManager overlayView = Glide.with(imageView);
                    overlayView.getClass();
                    overlayView.clear(new NoOpViewTarget(imageView));
                }
            }
            frameLayout.removeAllViews();
            frameLayout.setTag(R.id.tag_life_feed_bind_key, null);
            frameLayout.setVisibility(8);
            frameLayout.setTag(R.id.tag_life_feed_bind_key, null);
            return;
        }
        // Visibility 0 is VISIBLE. Clipping to the background outline gives the tiles the
        // background's shape.
        frameLayout.setVisibility(0);
        frameLayout.setClipToOutline(true);
        frameLayout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        int width = frameLayout.getWidth();
        // Before the first layout the width is 0, so it is estimated as screen width minus 74 dp
        // and floored at 1. For example, 1080 px at density 3 gives 1080 − 222 = 858.
        if (width <= 0) {
            width = frameLayout.getResources().getDisplayMetrics().widthPixels - ((int) (74 * frameLayout.getResources().getDisplayMetrics().density));
            if (width < 1) {
                width = 1;
            }
        }
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // The frame height is recomputed on every bind, including when the existing tiles are
        // kept.
        layoutParams.height = BubbleViews.measureHeight(width, mediaItems, BubbleViews.spacing(frameLayout));
        frameLayout.setLayoutParams(layoutParams);
        // Views are only rebuilt when the media set changed
        if (!d10.e(frameLayout.getTag(R.id.tag_life_feed_bind_key), bindKey) || frameLayout.getChildCount() != mediaItems.size()) {
            frameLayout.setTag(R.id.tag_life_feed_bind_key, bindKey);
            int childCount2 = frameLayout.getChildCount();
            for (int index = 0; index < childCount2; index++) {
                View childAt2 = frameLayout.getChildAt(index);
                if (childAt2 instanceof ImageView) {
                    ImageView imageView2 = (ImageView) childAt2;
                    d10.o(imageView2, "imageView");
                    RequestManager overlayView2 = Glide.with(imageView2);
                    overlayView2.getClass();
                    overlayView2.clear(new NoOpViewTarget(imageView2));
                }
            }
            frameLayout.removeAllViews();
            int spacing = BubbleViews.spacing(frameLayout);
            int size = mediaItems.size();
            // A single image spans the full width, and its height comes from measureHeight for
            // that one item. thumbUrl is preferred over url here and in both tile layouts.
            if (size == 1) {
                LifeFeedMedia lifeFeedMedia = (LifeFeedMedia) mediaItems.get(0);
                int height = BubbleViews.measureHeight(width, s21.m0(lifeFeedMedia), BubbleViews.spacing(frameLayout));
                RoundedImageView imageView = BubbleViews.newImageView(frameLayout);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                frameLayout.addView(imageView);
                String imageUrl = lifeFeedMedia.thumbUrl;
                if (imageUrl == null) {
                    imageUrl = lifeFeedMedia.url;
                }
                ImageLoader.loadFeedMedia(imageView, imageUrl, width, height);
            } else {
                if (size != 2) {
                    // One large tile on the left, two small tiles stacked on the right
                    int cell = (width - (spacing * 2)) / 3;
                    int largeCell = (cell * 2) + spacing;
                    FrameLayout.LayoutParams[] layoutParamsArr = new FrameLayout.LayoutParams[3];
                    layoutParamsArr[0] = new FrameLayout.LayoutParams(largeCell, largeCell);
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(cell, cell);
                    layoutParams2.leftMargin = largeCell + spacing;
                    layoutParamsArr[1] = layoutParams2;
                    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(cell, cell);
                    layoutParams3.leftMargin = layoutParams2.leftMargin;
                    layoutParams3.topMargin = cell + spacing;
                    layoutParamsArr[2] = layoutParams3;
                    List tileParams = s21.n0(layoutParamsArr);
                    int index = 0;
                    for (Object element : CollectionUtils3.take(mediaItems, 3)) {
                        int next = index + 1;
                        if (index < 0) {
                            s21.h1();
                            throw null;
                        }
                        LifeFeedMedia lifeFeedMedia2 = (LifeFeedMedia) element;
                        RoundedImageView imageView2 = BubbleViews.newImageView(frameLayout);
                        imageView2.setLayoutParams((ViewGroup.LayoutParams) tileParams.get(index));
                        frameLayout.addView(imageView2);
                        String imageUrl2 = lifeFeedMedia2.thumbUrl;
                        if (imageUrl2 == null) {
                            imageUrl2 = lifeFeedMedia2.url;
                        }
                        // Each tile is loaded at its own layout size, not the frame size.
                        ImageLoader.loadFeedMedia(imageView2, imageUrl2, ((FrameLayout.LayoutParams) tileParams.get(index)).width, ((FrameLayout.LayoutParams) tileParams.get(index)).height);
                        index = next;
                    }
                } else {
                    // Two tiles are equal squares side by side. For example, width 858 and spacing
                    // 12 give half 423, with the second tile at left 435.
                    int half = (width - spacing) / 2;
                    int index = 0;
                    for (Object element : mediaItems) {
                        int next = index + 1;
                        if (index < 0) {
                            s21.h1();
                            throw null;
                        }
                        LifeFeedMedia lifeFeedMedia3 = (LifeFeedMedia) element;
                        RoundedImageView imageView3 = BubbleViews.newImageView(frameLayout);
                        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(half, half);
                        layoutParams4.leftMargin = (half + spacing) * index;
                        imageView3.setLayoutParams(layoutParams4);
                        frameLayout.addView(imageView3);
                        String imageUrl3 = lifeFeedMedia3.thumbUrl;
                        if (imageUrl3 == null) {
                            imageUrl3 = lifeFeedMedia3.url;
                        }
                        ImageLoader.loadFeedMedia(imageView3, imageUrl3, half, half);
                        index = next;
                    }
                }
            }
        }
        // Click listeners are attached after every full bind, rebuilt or not, because mediaItems
        // and the dispatcher are new objects each time.
        int mediaCount = mediaItems.size();
        for (int index = 0; index < mediaCount; index++) {
            View childAt3 = frameLayout.getChildAt(index);
            if (childAt3 != null) {
                childAt3.setClickable(true);
                childAt3.setOnClickListener(new ImageClickListener(callbackDispatcher, mediaItems, index));
            }
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i, List list) {
        LifeFeedPostViewHolder lifeFeedPostViewHolder = (LifeFeedPostViewHolder) viewHolderBase;
        d10.o(list, "payloads");
        // Any payload list without "like", including an empty one, falls back to a full bind.
        if (list.contains("like")) {
            Object item = getItem(i);
            d10.n(item, "getItem(...)");
            LifeFeedPost lifeFeedPost = (LifeFeedPost) item;
            ItemLifeFeedPostBinding itemLifeFeedPostBinding = lifeFeedPostViewHolder.binding;
            bindLikeState(itemLifeFeedPostBinding, lifeFeedPost, true);
        } else {
            onBindViewHolder(lifeFeedPostViewHolder, i);
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup recyclerView, int i) {
        d10.o(recyclerView, "parent");
        // The row is inflated against the parent for layout params but not attached, since
        // RecyclerView attaches it itself.
        ItemLifeFeedPostBinding binding = ItemLifeFeedPostBinding.inflate(LayoutInflater.from(recyclerView.getContext()), recyclerView, false);
        d10.n(binding, "inflate(...)");
        return new LifeFeedPostViewHolder(binding);
    }

    @Override
    public final void onViewRecycled(ViewHolderBase viewHolderBase) {
        LifeFeedPostViewHolder lifeFeedPostViewHolder = (LifeFeedPostViewHolder) viewHolderBase;
        d10.o(lifeFeedPostViewHolder, "holder");
        ItemLifeFeedPostBinding itemLifeFeedPostBinding = lifeFeedPostViewHolder.binding;
        // Resetting scale here stops a recycled row from showing a half-finished like pop.
        itemLifeFeedPostBinding.ivLifeFeedLike.animate().cancel();
        itemLifeFeedPostBinding.ivLifeFeedLike.setScaleX(1.0f);
        itemLifeFeedPostBinding.ivLifeFeedLike.setScaleY(1.0f);
        FrameLayout frameLayout = itemLifeFeedPostBinding.lifeFeedMedia;
        d10.n(frameLayout, "lifeFeedMedia");
        // Same teardown as the hide path, so a holder leaves recycling with no image views, no
        // pending loads and no key.
        int childCount = frameLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = frameLayout.getChildAt(i);
            if (childAt instanceof ImageView) {
                ImageView imageView = (ImageView) childAt;
                d10.o(imageView, "imageView");
                RequestManager overlayView = Glide.with(imageView);
                overlayView.getClass();
                overlayView.clear(new NoOpViewTarget(imageView));
            }
        }
        frameLayout.removeAllViews();
        frameLayout.setTag(R.id.tag_life_feed_bind_key, null);
    }

    /** getItem */
    public final LifeFeedPost u(int position) {
        return getItem(position);
    }
}

/*
 * Binds behaviour gallery rows from a list held by an AsyncListDiffer and keeps their video
 * previews in step with the screen. A full bind fills the row's texts, dims locked rows, sets the
 * tap handler and then hands the item and previewPending to the holder's bindItem. A "preview"
 * payload skips the texts and calls bindItem with true. The static helpers walk only the rows now
 * attached to a RecyclerView, pausing or resuming each row's player or asking the adapter to
 * rebind just the previews.
 */
package app.pelsaren;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ItemBehaviorGalleryBinding;

import java.util.List;

/**
 * Rows of the behaviour gallery (BehaviorGalleryItem). A tap on an unlocked row with clips opens
 * it (onOpen), a tap on a locked row reports it (onLocked). Previews play only once
 * previewPending is set; payload "preview" rebinds just the preview.
 */
public final class BehaviorGalleryAdapter extends RecyclerView.Adapter<BehaviorGalleryViewHolder> {
    /**
     * Rows are matched by id alone, so an item whose title or state changes keeps its row and is
     * rebound in place; contents are compared with BehaviorGalleryItem.equals, which covers every
     * field.
     */
    public static final DiffUtil.ItemCallback<BehaviorGalleryItem> DIFF = new DiffUtil.ItemCallback<BehaviorGalleryItem>() {
        @Override
        public boolean areItemsTheSame(BehaviorGalleryItem oldItem, BehaviorGalleryItem newItem) {
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }

        @Override
        public boolean areContentsTheSame(BehaviorGalleryItem oldItem, BehaviorGalleryItem newItem) {
            return oldItem.equals(newItem);
        }
    };

    public final SingleArgCallback onLocked;
    public final SingleArgCallback onOpen;
    /**
     * The differ owns the current list: getItemCount and both binds read from it, so new lists
     * must be submitted through it.
     */
    public final AsyncListDiffer<BehaviorGalleryItem> differ;
    /**
     * Read only by the full bind; the payload bind passes true to bindItem whatever this holds.
     */
    public boolean previewPending;

    public BehaviorGalleryAdapter(SingleArgCallback onLocked, SingleArgCallback onOpen) {
        this.onLocked = onLocked;
        this.onOpen = onOpen;
        this.differ = new AsyncListDiffer<>(this, DIFF);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public BehaviorGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBehaviorGalleryBinding binding = ItemBehaviorGalleryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BehaviorGalleryViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(BehaviorGalleryViewHolder holder, int position) {
        BehaviorGalleryItem item = differ.getCurrentList().get(position);
        ItemBehaviorGalleryBinding binding = holder.binding;
        Context context = binding.getRoot().getContext();
        binding.tvBehaviorTitle.setText(item.title);
        binding.tvBehaviorDescription.setText(item.description);
        // An empty description is hidden rather than shown as a blank line.
        binding.tvBehaviorDescription.setVisibility(item.description.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tvBehaviorCondition.setText(context.getString(R.string.home_affection_badge, item.requiredAffection));
        binding.tvBehaviorStatus.setVisibility(View.GONE);
        // Locked rows are drawn at 72% opacity, unlocked ones fully opaque.
        binding.getRoot().setAlpha(item.unlocked ? 1.0F : 0.72F);
        // The listener captures this bind's item, so each rebind replaces it. A tap on an unlocked
        // row with no sources does nothing.
        binding.getRoot().setOnClickListener(v -> {
            if (!item.unlocked) {
                onLocked.invoke(item);
            } else if (!item.sources.isEmpty()) {
                onOpen.invoke(item);
            }
        });
        holder.bindItem(item, previewPending);
    }

    @Override
    public void onBindViewHolder(BehaviorGalleryViewHolder holder, int position, List<Object> payloads) {
        // If any payload is "preview", only the preview is rebound and the other payloads are
        // ignored. An empty payload list, or one without "preview", falls through to the full
        // bind.
        if (payloads.contains("preview")) {
            holder.bindItem(differ.getCurrentList().get(position), true);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onViewRecycled(BehaviorGalleryViewHolder holder) {
        // Hiding the preview and dropping the reference means playerOf finds no player for a
        // recycled row.
        AnimHolder preview = holder.preview;
        if (preview != null) {
            preview.hide();
        }
        holder.preview = null;
    }

    /** Pauses every playing preview of the attached rows. */
    public static void pausePreviews(RecyclerView recyclerView) {
        // getChildCount covers only attached rows, so cached or detached holders are not paused.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            VideoBackgroundPlayer player = playerOf(recyclerView, recyclerView.getChildAt(i));
            if (player != null) {
                // The paused flag is set even when no MediaPlayer exists yet, and isPlaying keeps
                // an idle player from being paused.
                player.paused = true;
                MediaPlayer mediaPlayer = player.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }
    }

    /** Resumes the previews that pausePreviews stopped. */
    public static void resumePreviews(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            VideoBackgroundPlayer player = playerOf(recyclerView, recyclerView.getChildAt(i));
            if (player != null) {
                player.paused = false;
                MediaPlayer mediaPlayer = player.mediaPlayer;
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        }
    }

    /** Rebinds the previews of the rows now on screen. */
    public static void refreshVisible(RecyclerView recyclerView) {
        // With no adapter there is nothing to notify.
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i));
            // Children with no known adapter position, such as rows being removed, are skipped.
            if (position != RecyclerView.NO_POSITION) {
                // This ends in the payload bind of this adapter, which calls bindItem with true.
                adapter.notifyItemChanged(position, "preview");
            }
        }
    }

    /**
     * Returns null for other holder types, for a holder with no preview, and for a preview with no
     * pendingTransition.
     */
    private static VideoBackgroundPlayer playerOf(RecyclerView recyclerView, View child) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        if (holder instanceof BehaviorGalleryViewHolder) {
            AnimHolder preview = ((BehaviorGalleryViewHolder) holder).preview;
            return preview != null ? preview.pendingTransition : null;
        }
        return null;
    }
}

package app.pelsaren;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorlenix.pelsaren.databinding.ItemLifeFeedCoverBinding;

/**
 * The life feed's header row above the posts: the cover image (cover.image_url of the feed) with
 * the sheet grabber under it. It always has exactly one row; coverUrl is set by the page loader,
 * which then rebinds row 0. A null url clears the image.
 */
public final class SpacerAdapter extends RecyclerView.Adapter<SpacerAdapter.CoverHolder> {
    public String coverUrl;

    @Override
    public final CoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoverHolder(ItemLifeFeedCoverBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public final void onBindViewHolder(CoverHolder holder, int position) {
        if (coverUrl == null) {
            Glide.with(holder.binding.ivLifeFeedCover).clear(holder.binding.ivLifeFeedCover);
            holder.binding.ivLifeFeedCover.setImageDrawable(null);
            return;
        }
        Glide.with(holder.binding.ivLifeFeedCover).load(coverUrl).centerCrop().into(holder.binding.ivLifeFeedCover);
    }

    /** One fixed id: the header is always the same row. */
    @Override
    public final long getItemId(int position) {
        return Long.MIN_VALUE;
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    public static final class CoverHolder extends RecyclerView.ViewHolder {
        public final ItemLifeFeedCoverBinding binding;

        public CoverHolder(ItemLifeFeedCoverBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

package app.pelsaren;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.databinding.ItemChatMessageBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The chat list: one ChatMessageViewHolder row per stored message, in the order of items. The
 * rows read the user's avatar url (currentVoiceId) and the character's wardrobe visuals
 * (layoutHelper) through ValueSupplier, so a change of either only needs a rebind.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {
    public final List<ChatMessage> items = new ArrayList<>();
    /** The signed-in user's avatar url (null: the default avatar). */
    public String currentVoiceId;
    /** The current character's wardrobe visuals (avatar, bubble colours), or null. */
    public WardrobeVisuals layoutHelper;
    public final Finishable onAvatarClick;
    public final SingleArgCallback onImageClick;
    public final SingleArgCallback onMessageClick;
    public final SingleArgCallback onLongClick;
    public final Finishable playingVoiceId;
    public final Finishable characterId;

    public ChatMessageAdapter(String currentVoiceId, Finishable onAvatarClick, SingleArgCallback onImageClick,
            SingleArgCallback onMessageClick, SingleArgCallback onLongClick, Finishable playingVoiceId,
            Finishable characterId) {
        this.currentVoiceId = currentVoiceId;
        this.onAvatarClick = onAvatarClick;
        this.onImageClick = onImageClick;
        this.onMessageClick = onMessageClick;
        this.onLongClick = onLongClick;
        this.playingVoiceId = playingVoiceId;
        this.characterId = characterId;
    }

    /** Rebinds every row, e.g. after new visuals arrived. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** Sets the user's avatar url; rows are rebound when it changed or when force is set. */
    public final void updateAvatar(String avatarUrl, boolean force) {
        if (force || !Objects.equals(currentVoiceId, avatarUrl)) {
            currentVoiceId = avatarUrl;
            notifyDataSetChanged();
        }
    }

    /** A message row inflated into parent, bound to this adapter's callbacks. */
    public final ChatMessageViewHolder createViewHolder(ViewGroup parent) {
        ItemChatMessageBinding binding = ItemChatMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChatMessageViewHolder(binding, new ValueSupplier(this, 0), new ValueSupplier(this, 1), onAvatarClick,
                onImageClick, onMessageClick, onLongClick, playingVoiceId, characterId);
    }

    @Override
    public final ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /** The previous row's time decides whether a time separator shows above this one. */
    @Override
    public final void onBindViewHolder(ChatMessageViewHolder holder, int position) {
        Long previousTimestamp = position > 0 ? items.get(position - 1).createdAt : null;
        holder.bind(items.get(position), previousTimestamp);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}

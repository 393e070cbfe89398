package app.pelsaren;

import android.view.View;

/**
 * Long press on a voice message: hands the message to the row's onLongClick callback (the chat
 * toggles the transcript). Consumed only when there is a callback.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ChatMessageViewHolder holder;
    public final ChatMessage item;

    public ItemLongClickListener(ChatMessageViewHolder holder, ChatMessage item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        SingleArgCallback callback = holder.getOnLongClick();
        if (callback == null) {
            return false;
        }
        callback.invoke(item);
        return true;
    }
}

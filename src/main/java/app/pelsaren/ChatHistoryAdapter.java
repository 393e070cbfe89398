/*
 * Feeds a RecyclerView with a chat-style log of JSON entries, each drawn by a layout chosen from
 * its "speaker" field: user rows come from the shared ChatMessageAdapter, npc rows get a tinted
 * avatar and a bubble, narrator rows get a side bar, and status rows are a right-aligned line.
 * Callers set the public message lists, prologue, statusText and translateFromIndex, then call
 * refreshMessages, which rebuilds items, notifies only what changed and picks a scroll target.
 * When translateFromIndex is set, entries from that index on show only as many characters as
 * translationCache holds for them, and a delayed task plus a scroll animator keep the list
 * following the revealed text. Attaching to a RecyclerView registers the listeners and may start
 * that task; detaching removes them and clears all scroll state.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ItemChatMessageBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatHistoryAdapter extends RecyclerView.Adapter<ViewHolderBase> {

    /**
     * View types returned by speakerType and switched on in onCreateViewHolder; any unknown
     * speaker falls back to TYPE_USER.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_NARRATOR = 1;
    private static final int TYPE_SPEAKER = 2;
    private static final int TYPE_STATUS = 3;

    /**
     * Builds the user-style view holders; it is created in the constructor from the bot id and the
     * default click handlers.
     */
    public final ChatMessageAdapter messageFactory;
    @NonNull public List<JSONObject> items = EmptyItems.INSTANCE;
    @NonNull public List<JSONObject> prefixMessages = EmptyItems.INSTANCE;
    @NonNull public List<JSONObject> suffixMessages = EmptyItems.INSTANCE;
    /**
     * Pending turn entry; while it is null, neither it nor the status line is added to items, even
     * if statusText is set.
     */
    @Nullable public JSONObject prologue;
    @Nullable public RecyclerView listView;
    /**
     * Empty means no status entry; a non-empty value only shows while prologue is non-null.
     */
    @NonNull public String statusText = "";
    @Nullable public ButtonClickHandler statusTapHandler;
    /**
     * First index whose text is revealed progressively; null shows every entry in full, and user
     * and status entries are shown in full either way.
     */
    @Nullable public Integer translateFromIndex;
    @NonNull public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps an item index to how many leading characters of its text messageText returns; a missing
     * or zero value hides that text entirely.
     */
    @NonNull public final LinkedHashMap<Integer, Integer> translationCache = new LinkedHashMap<>();
    public boolean autoScroll = true;
    /**
     * Last position passed to scrollTo while attached; -1 until then.
     */
    public int scrollTarget = -1;
    public boolean animating;
    /**
     * Keeps scrollRunnable from being posted more than once; cleared on detach.
     */
    public boolean scrollScheduled;
    /**
     * Running continuous scroll animation for reveal mode; null when none is running.
     */
    @Nullable public Animations scrollJob;
    /**
     * Set while a one-shot scroll animation is queued, so refreshes in between don't queue
     * another.
     */
    public boolean layoutPending;
    public long startTime;
    public long lastFrameTime;

    public ChatHistoryAdapter(@NonNull String botId) {
        this.messageFactory = new ChatMessageAdapter(
                botId,
                null,
                null,
                null,
                null,
                DefaultHandlers.primary,
                DefaultHandlers.secondary);
    }

    /**
     * Can be called repeatedly with the same inputs; unchanged entries trigger no notification
     * because each position is compared by its JSON text.
     */
    public final void refreshMessages() {
        try {
            // The previous list is kept so the rebuilt one can be compared with it position by
            // position; the status entry is built fresh on every call with speaker "status", so it
            // renders as TYPE_STATUS.
            List<JSONObject> oldItems = this.items;
            // Shown in order: messages, the pending turn, the streamed entries, the status line.
            items = CollectionUtils3.plus(
                    prologue != null && statusText.length() > 0
                            ? ListUtils.singletonList(
                                    new JSONObject()
                                            .put("speaker", "status")
                                            .put("text", statusText))
                            : EmptyItems.INSTANCE,
                    CollectionUtils3.plus(
                            suffixMessages,
                            CollectionUtils3.plus(
                                    prologue != null
                                            ? ListUtils.singletonList(prologue)
                                            : EmptyItems.INSTANCE,
                                    prefixMessages)));
            // A different count, or any position whose view type changed, can't be patched in
            // place, so everything rebinds; speakerShapeChanged is only reached when the sizes
            // match, so it never indexes past either list.
            if (oldItems.size() != items.size() || speakerShapeChanged(oldItems, items)) {
                notifyDataSetChanged();
            } else {
                // Collects the positions whose serialized JSON differs; identical entries are left
                // alone.
                List<Integer> changedIndexes = new ArrayList<>();
                IndexIterator changedIterator = ListUtils.indices(items).iterator();
                while (changedIterator.hasNext) {
                    int index = ((Number) changedIterator.next()).intValue();
                    if (!oldItems.get(index).toString().equals(items.get(index).toString())) {
                        changedIndexes.add(index);
                    }
                }
                for (int index : changedIndexes) {
                    // The copies are parsed from strings, so removing "text" from them leaves
                    // items and oldItems untouched.
                    JSONObject oldWithoutText = new JSONObject(oldItems.get(index).toString());
                    oldWithoutText.remove("text");
                    JSONObject nextWithoutText = new JSONObject(items.get(index).toString());
                    nextWithoutText.remove("text");
                    // Entries that differ only in their text get a text-only rebind.
                    if (oldWithoutText.toString().equals(nextWithoutText.toString())
                            && speakerType(items.get(index)) != TYPE_STATUS) {
                        // Goes to the payload overload of onBindViewHolder, which only replaces
                        // the text; an npc entry whose text grew from "Hel" to "Hello" keeps its
                        // avatar and name views as they are.
                        notifyItemRangeChanged(index, 1, Log2.TEXT_CHANGED);
                    } else {
                        // A null payload makes RecyclerView do a full bind, which is needed when
                        // the name, other fields or the status line changed.
                        notifyItemRangeChanged(index, 1, null);
                    }
                }
            }
            int targetIndex;
            // Reveal mode follows the last partly shown entry instead of the list end, but only
            // when no status line is shown and either there is no pending turn or streamed entries
            // exist.
            if (translateFromIndex != null
                    && statusText.length() <= 0
                    && (prologue == null || !suffixMessages.isEmpty())) {
                // Last entry that already shows some of its text.
                Integer lastShown = null;
                IndexIterator shownIterator = ListUtils.indices(items).iterator();
                while (shownIterator.hasNext) {
                    int index = ((Number) shownIterator.next()).intValue();
                    // Entries before translateFromIndex always count as shown; later ones count
                    // only with a positive cached length. With translateFromIndex 2 and cache {2:
                    // 5, 3: 0} over four items, lastShown ends at 2.
                    if (index >= translateFromIndex) {
                        Integer value = translationCache.get(index);
                        if (value == null || value <= 0) {
                            continue;
                        }
                    }
                    lastShown = index;
                }
                // Falls back to the first position if no entry qualifies.
                targetIndex = lastShown != null ? lastShown : 0;
            } else {
                targetIndex = ListUtils.lastIndex(items);
            }
            scrollTo(targetIndex);
            // Starts the reveal ticker 50 ms after this refresh, but only when attached, in reveal
            // mode and not already queued.
            if (listView != null && translateFromIndex != null && !scrollScheduled) {
                scrollScheduled = true;
                mainHandler.postDelayed(scrollRunnable, 50L);
            }
        } catch (Throwable thrown) {
            // Checked JSONExceptions from building the status entry leave here without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Callers must pass lists of equal size; it walks the old list's indices and reads the same
     * index from the new list.
     */
    private boolean speakerShapeChanged(List<JSONObject> oldItems, List<JSONObject> newItems) {
        IndexIterator indexIterator = ListUtils.indices(oldItems).iterator();
        while (indexIterator.hasNext) {
            int index = indexIterator.nextIndex();
            if (speakerType(oldItems.get(index)) != speakerType(newItems.get(index))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies every element of a JSONArray into a presized list in index order; getJSONObject
     * throws JSONException if an element isn't an object.
     */
    public static ArrayList<JSONObject> toJsonObjectList(JSONArray arr) throws JSONException {
        IndexRange range = KtUtils.until(0, arr.length());
        ArrayList<JSONObject> list = new ArrayList<>(CollectionUtils.capacityOf(range));
        IndexIterator intIterator = range.iterator();
        while (intIterator.hasNext) {
            list.add(arr.getJSONObject(intIterator.nextIndex()));
        }
        return list;
    }

    /**
     * Positive when the child's bottom edge lies below the visible content area (height minus
     * bottom padding), zero when flush with it, negative when above it; height 1000, padding 20
     * and child bottom 1030 give 50.
     */
    public static int distanceFromBottom(RecyclerView view, View child) {
        return child.getBottom() - (view.getHeight() - view.getPaddingBottom());
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return speakerType(items.get(position));
    }

    /**
     * optString returns an empty string when the key is missing, so entries without a speaker, or
     * with an unlisted one, map to TYPE_USER.
     */
    public static int speakerType(@NonNull JSONObject item) {
        String speaker = item.optString("speaker");
        if (speaker != null) {
            switch (speaker) {
                case "user":
                    return TYPE_USER;
                case "narrator":
                    return TYPE_NARRATOR;
                case "npc":
                    return TYPE_SPEAKER;
                case "status":
                    return TYPE_STATUS;
            }
        }
        return TYPE_USER;
    }

    @NonNull
    @Override
    public final ViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int veiwType) {
        // User rows come entirely from messageFactory; every other view below is built in code,
        // converting dp to pixels by density, so 14 dp is 28 px at density 2.
        if (veiwType == TYPE_USER) return messageFactory.createViewHolder(parent);
        Context context = parent.getContext();
        float density = parent.getResources().getDisplayMetrics().density;

        if (veiwType == TYPE_SPEAKER) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.TOP);
            int eight = (int) (8 * density);
            row.setPadding((int) (14 * density), eight, (int) (48 * density), eight);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            row.setLayoutParams(new RecyclerLayoutParams(-1, -2));

            TextView avatar = new TextView(context);
            avatar.setGravity(Gravity.CENTER);
            avatar.setTextSize(17f);
            avatar.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams avatarParams =
                    new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
            avatarParams.rightMargin = eight;
            row.addView(avatar, avatarParams);

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);

            TextView name = new TextView(context);
            name.setTextSize(12f);
            name.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            name.setPadding(0, 0, 0, (int) (4 * density));

            TextView message = new TextView(context);
            message.setTextSize(16f);
            message.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
            message.setLineSpacing((int) (3 * density), 1f);
            int h = (int) (13 * density);
            int v = (int) (10 * density);
            message.setPadding(h, v, h, v);
            android.graphics.drawable.GradientDrawable bubble =
                    new android.graphics.drawable.GradientDrawable();
            bubble.setCornerRadius((int) (18 * density));
            bubble.setColor(ContextCompat.getColor(context, R.color.bg_surface_tinted));
            bubble.setStroke((int) density, ContextCompat.getColor(context, R.color.primary_light));
            message.setBackground(bubble);

            column.addView(name);
            column.addView(message, new LinearLayout.LayoutParams(-1, -2));
            // Zero width with weight 1 lets the column take the space left after the avatar and
            // the row padding.
            row.addView(
                    column,
                    new LinearLayout.LayoutParams(0, -2, 1f)
            );
            return new SpeakerViewHolder(row, avatar, name, message);
        }

        TextView text = new TextView(context);
        text.setLineSpacing((int) (3 * density), 1f);
        // Status text is right-aligned with its own padding and is itself the row; other types get
        // their text styling here and are wrapped below.
        if (veiwType == TYPE_STATUS) {
            text.setTextSize(12f);
            text.setTextColor(
                    ContextCompat.getColor(context, R.color.text_secondary));
            text.setGravity(Gravity.END);
            int h = (int) (24 * density);
            int v = (int) (12 * density);
            text.setPadding(h, v, h, v);
            text.setLayoutParams(new RecyclerLayoutParams(-1, -2));
        } else {
            text.setTextSize(13f);
            text.setTextColor(Color.rgb(74, 58, 52));
            text.setGravity(Gravity.START);
        }
        if (veiwType == TYPE_STATUS) {
            // No preview view is passed, so binding never hides a blank status line.
            return new OutfitViewHolder(text, text, null);
        }
        // Narrator entries: a 2 dp colored bar followed by the text, inside a tinted row.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int rowH = (int) (16 * density);
        int rowV = (int) (11 * density);
        row.setPadding(rowH, rowV, rowH, rowV);
        row.setBackgroundColor(Color.rgb(251, 242, 235));
        // FrameLayout params because the row's parent is the wrapper below; the 8 dp bottom margin
        // spaces narrator blocks apart.
        FrameLayout.LayoutParams rowParams =
                new FrameLayout.LayoutParams(-1, -2);
        rowParams.bottomMargin = (int) (8 * density);
        row.setLayoutParams(rowParams);
        View bar = new View(context);
        bar.setBackgroundColor(Color.rgb(222, 151, 154));
        LinearLayout.LayoutParams barParams =
                new LinearLayout.LayoutParams((int) (2 * density), -1);
        barParams.setMarginEnd((int) (9 * density));
        row.addView(bar, barParams);
        row.addView(text, new LinearLayout.LayoutParams(0, -2, 1f));
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.setLayoutParams(new RecyclerLayoutParams(-1, -2));
        wrapper.addView(row);
        // The row is passed as the preview, so blank narrator text hides the whole block, bar
        // included.
        return new OutfitViewHolder(wrapper, text, row);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolderBase holder, int position) {
        JSONObject item = items.get(position);
        if (holder instanceof SpeakerViewHolder) {
            // The fallback name is used when character_name is absent; it also feeds the avatar
            // letter and its color.
            String name = item.optString("character_name", "人物");
            SpeakerViewHolder speakerHolder = (SpeakerViewHolder) holder;
            speakerHolder.nameView.setText(name);
            speakerHolder.messageView.setText(messageText(position));
            // The avatar shows the name's first character.
            String avatarText = StringUtils.take(1, name);
            speakerHolder.avatarView.setText(avatarText);
            speakerHolder.avatarView.setContentDescription(name + " 的头像");
            android.graphics.drawable.GradientDrawable bg =
                    new android.graphics.drawable.GradientDrawable();
            bg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            // When avatar_key is present it decides the color, so entries sharing a key keep one
            // color even if their names differ.
            String colorKey = item.optString(
                    "avatar_key", name);
            // Masking drops the sign bit, so the hue is always 0 to 359: a hash of -1 becomes
            // 2147483647, and 2147483647 % 360 is 127.
            bg.setColor(Color.HSVToColor(new float[] {
                    (colorKey.hashCode() & 0x7fffffffL) % 360,
                    0.35f,
                    0.65f
                    }));
            speakerHolder.avatarView.setBackground(bg);
        } else if (holder instanceof OutfitViewHolder) {
            OutfitViewHolder textHolder = (OutfitViewHolder) holder;
            String text = messageText(position);
            textHolder.label.setText(text);
            if (textHolder.preview != null)
                textHolder.preview.setVisibility(StringChecks.isBlank(text) ? View.GONE : View.VISIBLE);
            // Cleared for non-status entries so a recycled holder doesn't keep a status tap
            // listener; the lambda checks the handler again because it can be set to null after
            // binding.
            holder.itemView.setOnClickListener(
                    item.optString("speaker").equals("status") && statusTapHandler != null
                            ? (View v) -> { if (statusTapHandler != null) statusTapHandler.onClick(v); }
                            : null);
        } else if (holder instanceof ChatMessageViewHolder) {
            // Adapts the JSON entry for the shared holder: the id is position-based when "id" is
            // missing, and the role is user only for user entries, so unknown speakers that fell
            // back to TYPE_USER render as assistant.
            ChatMessage message = new ChatMessage(
                    position,
                    item.optString(
                            "id",
                            "adventure-" + position),
                    item.optString("speaker")
                            .equals("user")
                            ? "user"
                            : "assistant",
                    "text",
                    messageText(position),
                    null,
                    null,
                    "sent",
                    1L,
                    null,
                    false,
                    null);
            ((ChatMessageViewHolder) holder).bind(message, 1L);
            // The bind above applies its own bubble look; rebinding the item view here overrides
            // it with these colors.
            ItemChatMessageBinding binding =
                    ItemChatMessageBinding.bind(holder.itemView);
            float bubbleDensity = binding.getRoot()
                    .getResources()
                    .getDisplayMetrics()
                    .density;
            boolean isUser = item.optString("speaker").equals("user");
            View bubble = binding.chatBubble;
            android.graphics.drawable.GradientDrawable bubbleBg =
                    new android.graphics.drawable.GradientDrawable();
            bubbleBg.setColor(isUser ? Color.rgb(255, 119, 141) : Color.rgb(253, 247, 249));
            bubbleBg.setCornerRadius(16 * bubbleDensity);
            if (!isUser) {
                // At least 1 px, so the outline stays visible when density is below 1; 0.75 would
                // truncate to 0.
                int strokeWidth = Math.max(1, (int) bubbleDensity);
                bubbleBg.setStroke(strokeWidth, Color.rgb(238, 222, 229));
            }
            bubble.setBackground(bubbleBg);
            binding.chatText.setTextColor(isUser ? Color.WHITE : Color.rgb(55, 43, 49));
        }
    }

    @Override
    public final void onBindViewHolder(
            @NonNull ViewHolderBase holder,
            int position,
            @NonNull List payloads) {
        // Empty payloads mean a full bind was requested.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Any other payload mixed in forces a full bind, so the text-only path runs only when
        // every payload is TEXT_CHANGED.
        if (payloads.stream().anyMatch((payload) -> payload != Log2.TEXT_CHANGED)) {
            onBindViewHolder(holder, position);
            return;
        }
        String text = messageText(position);
        if (holder instanceof SpeakerViewHolder) {
            ((SpeakerViewHolder) holder).messageView.setText(text);
        } else if (holder instanceof OutfitViewHolder) {
            OutfitViewHolder outfitHolder = (OutfitViewHolder) holder;
            outfitHolder.label.setText(text);
            if (outfitHolder.preview != null) {
                outfitHolder.preview.setVisibility(StringChecks.isBlank(text) ? View.GONE : View.VISIBLE);
            }
        } else if (holder instanceof ChatMessageViewHolder) {
            TextView chatText =
                    ItemChatMessageBinding.bind(holder.itemView).chatText;
            chatText.setText(text);
            // Unlike the full bind, this path hides the text view of user-style rows when the text
            // is blank, as with a revealed entry that has no characters yet.
            chatText.setVisibility(StringChecks.isBlank(text) ? View.GONE : View.VISIBLE);
        }
        // A change in text length can change the row height, so layout is requested again.
        holder.itemView.requestLayout();
    }

    @Override
    public final void onViewRecycled(@NonNull ViewHolderBase holder) {
        // Stops the voice icon animation so a reused holder doesn't show playback for another
        // message.
        if (holder instanceof ChatMessageViewHolder) {
            ((ChatMessageViewHolder) holder).binding.chatVoiceIcon.setPlaying(false);
        }
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // A null animator turns off change animations, so each text-only rebind during reveal
        // updates at once.
        recyclerView.setItemAnimator(null);
        listView = recyclerView;
        recyclerView.addOnScrollListener(
                scrollListener);
        recyclerView.addOnAttachStateChangeListener(recyclerViewListener);
        // Resumes the reveal ticker if refreshMessages ran in reveal mode before the adapter was
        // attached.
        if (listView != null && translateFromIndex != null && !scrollScheduled) {
            scrollScheduled = true;
            mainHandler.postDelayed(scrollRunnable, 50L);
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Dropping the pending runnable and resetting scrollScheduled lets a later attach start
        // the ticker again.
        mainHandler.removeCallbacks(scrollRunnable);
        scrollScheduled = false;
        resetScrollJob();
        recyclerView.removeOnAttachStateChangeListener(
                    recyclerViewListener);
        recyclerView.removeOnScrollListener(
                scrollListener);
        layoutPending = false;
        listView = null;
    }

    /**
     * Field initializers run before the constructor body, so these listeners exist by the time the
     * adapter is attached.
     */
    public final ScrollListener scrollListener =
            new ScrollListener(this);
    public final ChatRevealAttachListener recyclerViewListener =
            new ChatRevealAttachListener(this);

    public final ScrollSpeed scrollOffsetHolder = new ScrollSpeed();
    public final DelayedTask scrollRunnable =
            new DelayedTask(18, this);

    /**
     * The target is stored even when no scroll starts, as long as a view is attached.
     */
    public final void scrollTo(int targetPosition) {
        RecyclerView recycler = listView;
        if (recycler == null) return;
        scrollTarget = targetPosition;
        // Skipped when auto-scroll is off, when the target is negative, or while the list is being
        // dragged or is settling.
        if (!autoScroll || targetPosition < 0 || recycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
            return;
        // Reveal mode uses one long-lived animation (mode 1), started only if none is running;
        // later calls just update scrollTarget for it.
        if (translateFromIndex != null || scrollJob != null) {
            if (scrollJob == null) {
                scrollJob = Animations.schedule(
                        recycler,
                        new ScrollAnimator(recycler, this, recycler, 1));
                recycler.postInvalidateOnAnimation();
            }
        } else if (!layoutPending) {
            layoutPending = true;
            Animations.schedule(recycler, new ScrollAnimator(recycler, this, recycler, 0));
            recycler.postInvalidateOnAnimation();
        }
    }

    /**
     * Also zeroes frame timing and speed so the next animation starts from rest; with no job
     * running it only resets these fields.
     */
    public final void resetScrollJob() {
        if (scrollJob != null) scrollJob.cancel();
        scrollJob = null;
        lastFrameTime = 0;
        scrollOffsetHolder.speed = 0;
    }

    /**
     * Returns full text for entries before translateFromIndex, for user and status entries, and
     * outside reveal mode; otherwise it truncates the text with StringUtils.take to the cached
     * length, so "Hello" with a cache value of 3 gives "Hel" and no cache entry gives an empty
     * string.
     */
    public final String messageText(int index) {
        JSONObject item = items.get(index);
        String text = item.optString("text");
        if (translateFromIndex == null
                || index < translateFromIndex
                || ListUtils.listOf(new String[] { "user", "status" })
                        .contains(item.optString("speaker"))) return text;
        Integer length = translationCache.get(index);
        return StringUtils.take(length == null ? 0 : length, text);
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** A revealed row grew: it is followed like any scroll target (scrollTo). */
    public final void onItemUpdated(Integer position) {
        // Null positions are ignored.
        if (position != null) scrollTo(position);
    }
}

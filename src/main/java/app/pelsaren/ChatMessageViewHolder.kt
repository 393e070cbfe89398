/*
 * Binds one chat message to a row layout whose child views are reused between messages, so bind
 * resets the properties an earlier message may have changed before applying the new one's. The
 * flow runs in order: collapse waiting voice rows, decide the time separator, order avatar and
 * content column by side, pick the avatar image, size the text, bubble and image, apply character
 * bubble colours, then set up either the voice controls or the plain text. The avatar id,
 * character visuals, character id and playing voice id suppliers are invoked on each bind, so the
 * current values are used. dp converts density-independent sizes to pixels for every size set
 * here.
 */
package app.pelsaren

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.ItemChatMessageBinding
import java.io.File
import java.util.Calendar
import java.util.Locale

/**
 * onAvatarClick and onImageClick are optional: when one is null, the matching view is made
 * non-clickable and loses its listener.
 */
class ChatMessageViewHolder(
    @JvmField val binding: ItemChatMessageBinding,
    val userAvatarId: ValueSupplier,
    val character: ValueSupplier,
    @JvmField val onAvatarClick: Finishable?,
    @JvmField val onImageClick: SingleArgCallback?,
    @JvmField val onMessageClick: SingleArgCallback?,
    val onLongClick: SingleArgCallback?,
    val playingVoiceId: Finishable,
    val characterId: Finishable,
) : ViewHolderBase(binding.root) {

    /**
     * previousTimestamp is the timestamp of the message shown before this one; null always shows
     * the time separator.
     */
    fun bind(item: ChatMessage, previousTimestamp: Long?) {
        val layoutParams = binding.root.getLayoutParams()
        // Waiting voice messages are hidden and collapsed to zero height so they take no space;
        // the early return leaves the other child views as the last bind set them.
        if (item.type == "voice" && item.status == "waiting") {
            this.binding.root.setVisibility(8)
            if (layoutParams != null) {
                layoutParams.height = 0
                this.binding.root.setLayoutParams(layoutParams)
            }
            return
        }
        this.binding.root.setVisibility(0)
        // Restores wrap-content height, since an earlier waiting-voice bind of this reused row may
        // have set it to 0.
        if (layoutParams != null && layoutParams.height != -2) {
            layoutParams.height = -2
            this.binding.root.setLayoutParams(layoutParams)
        }
        // A time separator is shown when ten minutes or more passed since the previous message.
        if (previousTimestamp == null || item.timestamp - previousTimestamp >= 600000L) {
            // 600000 ms is ten minutes: a message 9 min 59 s after the previous one gets no
            // separator, one exactly 10 min after gets one.
            this.binding.chatTimeSeparator.setVisibility(0)
            val chatTimeSeparator = this.binding.chatTimeSeparator
            val currentTimeMillis = System.currentTimeMillis()
            val messageTime = Calendar.getInstance()
            messageTime.setTimeInMillis(item.timestamp)
            val now = Calendar.getInstance()
            now.setTimeInMillis(currentTimeMillis)
            // Base text is the zero-padded 24-hour hour and minute, for example 09:05.
            var timeText = String.format(Locale.CHINA, "%02d:%02d", messageTime.get(Calendar.HOUR_OF_DAY), messageTime.get(Calendar.MINUTE))
            // Same year and day of year as now means today, so only the time is shown; any other
            // day adds a date part in front.
            if (messageTime.get(Calendar.YEAR) != now.get(Calendar.YEAR) || messageTime.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
                // Cloning leaves now untouched; adding -1 to the day of year rolls over month and
                // year, so on 1 January yesterday is 31 December of the previous year.
                val yesterday = now.clone() as Calendar
                yesterday.add(Calendar.DAY_OF_YEAR, -1)
                if (messageTime.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && messageTime.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
                    // Yesterday gets a fixed word prefix instead of a date.
                    timeText = "\u6628\u5929 " + timeText
                } else if (messageTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    // Earlier days of this year show month and day; MONTH is zero-based, hence the
                    // +1, so 5 March gives 3 and 5.
                    timeText = "${messageTime.get(Calendar.MONTH) + 1}\u6708${messageTime.get(Calendar.DAY_OF_MONTH)}\u65e5 " + timeText
                } else {
                    // Days in other years also include the year.
                    timeText = "${messageTime.get(Calendar.YEAR)}\u5e74${messageTime.get(Calendar.MONTH) + 1}\u6708${messageTime.get(Calendar.DAY_OF_MONTH)}\u65e5 " + timeText
                }
            }
            chatTimeSeparator.setText(timeText)
        } else {
            // The text is cleared as well, so a reused row carries no stale time.
            this.binding.chatTimeSeparator.setVisibility(8)
            this.binding.chatTimeSeparator.setText("")
        }
        // Calls are placed on the user's side whatever their sender.
        val isUser = item.sender == "user" || item.type == "call"
        this.binding.chatMessageRow.setGravity(if (isUser) 8388661 else 8388659)
        // Children are removed and re-added on each bind because their order depends on the side:
        // user rows put the column first and the avatar last, other rows the reverse.
        this.binding.chatMessageRow.removeAllViews()
        val avatarLayoutParams = LinearLayout.LayoutParams(dp(36), dp(36))
        val avatarMargin = dp(8)
        // The 8 dp margin goes on the avatar's side facing the message column.
        if (isUser) {
            avatarLayoutParams.setMarginStart(avatarMargin)
        } else {
            avatarLayoutParams.setMarginEnd(avatarMargin)
        }
        if (isUser) {
            this.binding.chatMessageRow.addView(this.binding.chatColumn)
            this.binding.chatMessageRow.addView(this.binding.chatAvatar, avatarLayoutParams)
        } else {
            this.binding.chatMessageRow.addView(this.binding.chatAvatar, avatarLayoutParams)
            this.binding.chatMessageRow.addView(this.binding.chatColumn)
        }
        this.binding.chatAvatar.setContentDescription(this.binding.root.getContext().getString(if (isUser) R.string.chat_user_avatar else R.string.chat_companion_avatar))
        if (isUser) {
            val chatAvatar = this.binding.chatAvatar
            chatAvatar.setClickable(onAvatarClick != null)
            this.binding.chatAvatar.setOnClickListener(if (onAvatarClick != null) ClickHandler(5, this) else null)
            val avatarView = this.binding.chatAvatar
            // The default image and neutral styling are applied first, so the reused view shows
            // the default until a bitmap for this id is available.
            val avatarId = userAvatarId.invoke() as String?
            avatarView.setTag(avatarId)
            avatarView.setBackgroundColor(0)
            avatarView.setPadding(0, 0, 0, 0)
            avatarView.setScaleX(1.0f)
            avatarView.setScaleY(1.0f)
            avatarView.setScaleType(ImageView.ScaleType.FIT_XY)
            avatarView.setImageResource(R.drawable.chat_user_avatar_default)
            if (avatarId != null && !StringUtils.isBlankText(avatarId)) {
                // A bitmap already held under this id in pendingRequests is shown at once with
                // center crop; otherwise loading is handed to the shared executor together with
                // the view.
                val cachedBitmap = SharedNetworkResources.pendingRequests.get(avatarId) as Bitmap?
                if (cachedBitmap != null) {
                    avatarView.setBackgroundColor(0)
                    avatarView.setPadding(0, 0, 0, 0)
                    avatarView.setScaleX(1.0f)
                    avatarView.setScaleY(1.0f)
                    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    avatarView.setImageBitmap(cachedBitmap)
                } else {
                    SharedNetworkResources.executor.execute(Callback(avatarId, 18, avatarView))
                }
            }
        } else {
            // Clears the tag and background the user branch may have set on this reused view.
            this.binding.chatAvatar.setTag(null)
            this.binding.chatAvatar.setBackground(null)
            this.binding.chatAvatar.setPadding(0, 0, 0, 0)
            this.binding.chatAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP)
            // Image priority: the character's chat avatar bitmap, then a portrait chosen by
            // character id, then a generic drawable for any other id.
            val characterProfile = character.invoke() as WardrobeVisuals?
            val bitmap = characterProfile?.chatAvatar
            val portraitId = characterId.invoke() as String
            val portrait: Int?
            if ("male_01" == portraitId) {
                portrait = R.drawable.character_portrait_guchuan
            } else {
                if ("female_01" == portraitId) {
                    portrait = R.drawable.character_portrait_manman
                } else {
                    portrait = null
                }
            }
            if (bitmap != null) {
                this.binding.chatAvatar.setImageBitmap(bitmap)
            } else {
                if (portrait != null) {
                    this.binding.chatAvatar.setImageResource(portrait)
                } else {
                    this.binding.chatAvatar.setImageResource(R.drawable.home_idle_presence_avatar)
                }
            }
            // The companion avatar is never clickable.
            this.binding.chatAvatar.setClickable(false)
            this.binding.chatAvatar.setOnClickListener(null)
        }
        // Text width limit is the screen width minus 116 dp, but at least 156 dp; a 720 px screen
        // at density 2 gives 720 - 232 = 488 px.
        var max = binding.root.getResources().getDisplayMetrics().widthPixels - dp(116)
        val minTextWidth = dp(156)
        if (max < minTextWidth) {
            max = minTextWidth
        }
        val chatBubble = binding.chatBubble
        val bubbleLayoutParams = chatBubble.getLayoutParams()
        // Width and minimum width are reset here because the voice branch below sets the bubble to
        // a computed width.
        bubbleLayoutParams.width = -2
        chatBubble.setLayoutParams(bubbleLayoutParams)
        this.binding.chatBubble.setMinimumWidth(0)
        this.binding.chatText.setMaxWidth(max)
        val imagePath = item.imagePath
        // A path that does not name an existing regular file counts as no image.
        var imageFile = if (imagePath != null) File(imagePath) else null
        if (!(imageFile != null && imageFile.isFile())) {
            imageFile = null
        }
        // An image message without its file shows the missing placeholder; a message of any type
        // with a valid file shows the image.
        val imageMissing = item.type == "image" && imageFile == null
        this.binding.chatImage.setVisibility(if (imageFile != null) 0 else 8)
        this.binding.chatImageMissing.setVisibility(if (imageMissing) 0 else 8)
        this.binding.chatImage.setClickable(imageFile != null && onImageClick != null)
        this.binding.chatImage.setOnClickListener(if (imageFile != null && onImageClick != null) ClickHandler2(this, 6, imageFile) else null)
        // Text rows get the side-specific bubble drawable and text colour; rows with an image or a
        // missing placeholder drop the bubble background and padding.
        if (imageFile == null && !imageMissing) {
            this.binding.chatBubble.setBackgroundResource(if (isUser) R.drawable.bg_chat_bubble_user else R.drawable.bg_chat_bubble_assistant)
            this.binding.chatText.setTextColor(ContextCompat.getColor(binding.root.getContext(), if (isUser) R.color.on_primary else R.color.text_primary))
            val marginLayoutParams = binding.chatText.getLayoutParams() as ViewGroup.MarginLayoutParams
            marginLayoutParams.topMargin = 0
            binding.chatText.setLayoutParams(marginLayoutParams)
        } else {
            this.binding.chatBubble.setBackground(null)
            this.binding.chatBubble.setPadding(0, 0, 0, 0)
            if (imageFile != null) {
                // The image is square: 196 dp, or the text width limit if that is smaller.
                val min = Math.min(dp(196), max)
                val chatImage = this.binding.chatImage
                val imageLayoutParams = chatImage.getLayoutParams()
                imageLayoutParams.width = min
                imageLayoutParams.height = min
                chatImage.setLayoutParams(imageLayoutParams)
                // decodeFile returns null for a file it cannot decode, which leaves the view
                // empty.
                this.binding.chatImage.setImageBitmap(BitmapFactory.decodeFile(imageFile.path))
            } else {
                this.binding.chatImage.setImageDrawable(null)
            }
            this.binding.chatText.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.text_primary))
            val marginLayoutParams2 = binding.chatText.getLayoutParams() as ViewGroup.MarginLayoutParams
            // Text under an image is spaced 6 dp only when there is text.
            marginLayoutParams2.topMargin = if (!StringUtils.isBlankText(item.text)) dp(6) else 0
            binding.chatText.setLayoutParams(marginLayoutParams2)
        }
        // Voice and transcript colours and background are reset to defaults before character
        // styling may override them.
        this.binding.chatVoiceSeconds.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.chat_meta_text))
        this.binding.chatTranscript.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.text_primary))
        this.binding.chatTranscript.setBackgroundResource(R.drawable.bg_chat_bubble_assistant)
        // Character colours apply only to companion messages that are not images, and only when
        // the character has bubbleEnabled set.
        if (!isUser && item.type != "image") {
            var characterProfile = character.invoke() as WardrobeVisuals?
            if (characterProfile != null && !characterProfile.bubbleEnabled) {
                characterProfile = null
            }
            val bubbleVisual = characterProfile?.bubble
            if (bubbleVisual != null) {
                val bubbleView = this.binding.chatBubble
                // mutate gives this view its own drawable state, so recolouring does not affect
                // other views using the same resource; the background must be a GradientDrawable
                // here or the cast throws, and each colour string must be parseable by
                // Color.parseColor.
                val newDrawable = bubbleView.getBackground().mutate() as GradientDrawable
                newDrawable.setColor(Color.parseColor(bubbleVisual.background))
                newDrawable.setStroke(dp(1), Color.parseColor(bubbleVisual.stroke))
                bubbleView.setBackground(newDrawable)
                val parseColor = Color.parseColor(bubbleVisual.foreground)
                this.binding.chatText.setTextColor(parseColor)
                this.binding.chatTranscript.setTextColor(parseColor)
                val chatTranscript = this.binding.chatTranscript
                // The transcript gets its own mutated copy of the recoloured bubble drawable, so
                // both match yet stay independent.
                val constantState = this.binding.chatBubble.getBackground().getConstantState()
                chatTranscript.setBackground(constantState?.newDrawable()?.mutate())
            }
        }
        this.binding.chatTranscript.setPadding(dp(13), dp(10), dp(13), dp(10))
        if (item.type == "voice" && !isUser) {
            // A gate status hides the seconds label and never shows playing; failed and
            // insufficient show a message in place of the seconds, on up to two lines.
            val isGate = item.status == "gate"
            val isFailed = item.status == "failed" || item.status == "insufficient"
            val showSeconds = !isGate
            // Without a stored duration, estimates four code points per second with a 1 s floor:
            // 10 characters give 10 * 1000 / 4 = 2500 ms, empty text gives 250 ms, raised to 1000.
            val durationMs = item.durationMs ?: (item.text.codePointCount(0, item.text.length).coerceAtLeast(1) * 1000L / 4L).coerceAtLeast(1000L)
            // Rounds up to whole seconds, at least 1: 2500 ms gives 3, 1000 ms gives 1.
            val seconds = ((durationMs + 999L) / 1000L).coerceAtLeast(1L)
            this.binding.chatVoiceIcon.setVisibility(0)
            val playingId = playingVoiceId.invoke() as Long?
            this.binding.chatVoiceIcon.setPlaying(playingId != null && playingId == item.id && !isFailed && !isGate)
            this.binding.chatVoiceSeconds.setVisibility(if (showSeconds) 0 else 8)
            this.binding.chatVoiceSeconds.setMaxLines(if (isFailed) 2 else 1)
            this.binding.chatVoiceSeconds.setText(if (item.status == "failed") binding.root.getContext().getString(R.string.chat_voice_failed) else if (item.status == "insufficient") binding.root.getContext().getString(R.string.chat_voice_insufficient) else "$seconds\"")
            val displayMetrics = binding.root.getResources().getDisplayMetrics()
            // The label width is its measured text width clamped to 24 to 140 dp, or 0 when the
            // label is hidden.
            val secondsWidth = if (showSeconds) this.binding.chatVoiceSeconds.getPaint().measureText(this.binding.chatVoiceSeconds.getText()?.toString() ?: "").toInt().coerceIn(dp(24), dp(140)) else 0
            if (showSeconds) {
                this.binding.chatVoiceSeconds.setMaxWidth(secondsWidth)
            }
            val density = displayMetrics.density
            // Space left is screen width minus 86 dp and the label width, at least 48 dp; the base
            // width of 76 dp is capped to that space.
            val availableWidth = (displayMetrics.widthPixels - (86 * density + 0.5f).toInt() - (if (secondsWidth < 0) 0 else secondsWidth)).coerceAtLeast((48 * density + 0.5f).toInt())
            val baseWidth = (76 * density + 0.5f).toInt().coerceAtMost(availableWidth)
            // The bubble widens with the clip length up to 60 seconds, except for gated or failed clips.
            val bubbleWidth = if (!(isGate || isFailed)) {
                // Width grows linearly from baseWidth at 1 s to availableWidth at 60 s and beyond;
                // with base 152 and available 452, a 30 s clip gives 152 + 29 * 300 / 59 = 152 +
                // 147 = 299 px.
                baseWidth + ((seconds.coerceIn(1L, 60L) - 1L) * (availableWidth - baseWidth).coerceAtLeast(0) / 59.0f).toInt()
            } else {
                baseWidth
            }
            this.binding.chatBubble.setMinimumHeight(dp(40))
            val voiceBubble = this.binding.chatBubble
            val voiceBubbleLayoutParams = voiceBubble.getLayoutParams()
            // coerceAtLeast(1) keeps the width positive.
            voiceBubbleLayoutParams.width = bubbleWidth.coerceAtLeast(1)
            voiceBubble.setLayoutParams(voiceBubbleLayoutParams)
            // The transcript appears only when the item has it enabled and its text is not blank.
            val showTranscript = item.transcriptVisible && !StringUtils.isBlankText(item.text)
            this.binding.chatTranscript.setText(item.text)
            this.binding.chatTranscript.setVisibility(if (showTranscript) 0 else 8)
            // The transcript uses the same width limit set on chatText above.
            this.binding.chatTranscript.setMaxWidth(this.binding.chatText.getMaxWidth())
            this.binding.chatVoice.setOnClickListener(ClickHandler2(this, 7, item))
            this.binding.chatVoice.setOnLongClickListener(ItemLongClickListener(this, item))
            if (item.type != "image") {
                this.binding.chatBubble.setPadding(dp(12), dp(8), dp(12), dp(8))
            }
        } else {
            // Non-voice rows clear all voice state, listeners and clickability, since these views
            // may come from an earlier voice row.
            this.binding.chatVoiceIcon.setVisibility(8)
            this.binding.chatVoiceIcon.setPlaying(false)
            this.binding.chatVoiceSeconds.setVisibility(8)
            this.binding.chatTranscript.setVisibility(8)
            this.binding.chatBubble.setMinimumHeight(0)
            if (item.type != "image") {
                this.binding.chatBubble.setPadding(dp(13), dp(10), dp(13), dp(10))
            }
            this.binding.chatVoice.setOnClickListener(null)
            this.binding.chatVoice.setOnLongClickListener(null)
            this.binding.chatVoice.setClickable(false)
            this.binding.chatVoice.setLongClickable(false)
        }
        this.binding.chatText.setText(item.text)
        // Voice rows never show chatText; their text appears only in the transcript.
        this.binding.chatText.setVisibility(if (item.type != "voice" && !StringUtils.isBlankText(item.text)) 0 else 8)
        this.binding.root.setAlpha(1.0f)
    }

    /**
     * Rounds to the nearest pixel: 13 dp at density 1.5 gives 19.5 + 0.5 = 20.
     */
    fun dp(value: Int): Int {
        return (value * binding.root.getResources().getDisplayMetrics().density + 0.5f).toInt()
    }

    companion object {
        /** Read by Java callers only to make sure the class is initialised. */
        const val DEFAULT_INDEX = 0
    }
}

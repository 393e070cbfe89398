/*
 * Finds emoji sequences in a character range and marks each one with an EmojiSpan, and also starts
 * the metadata load and describes the emoji setup in an editor's extras. In spannify, emoji spans
 * already in the range are removed and the range is widened to cover them. An EmojiWalker then
 * steps through the code points over the trie whose root is spanHelper.textStore.rootNode. Each
 * complete match becomes a span unless replaceAll is false and spanHelper.canRender accepts the
 * sequence. A SequenceGuard input stays acquired for the whole call.
 */
package app.pelsaren;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.inputmethod.EditorInfo;

import androidx.emoji2.text.EmojiSpan;

public final class EmojiSpanProcessor extends ContentInfoWrapper {

	public volatile OutfitRotation metadataHolder;
	public volatile TextInputHelper spanHelper;

	public EmojiSpanProcessor(final int i, final Object o) {
		super(i, o);
	}

	/**
	 * Passes a ResultSubscriber bound to this processor to the target's metadataLoader, so later
	 * load results come back here. Anything load throws on the calling thread goes to onLoadFailed
	 * instead of reaching the caller.
	 */
	public final void initializeEmojiCompat() {
		try {
			final ResultSubscriber handleMetadataLoaded = new ResultSubscriber(this);
			((TextFilters) this.target).metadataLoader.load(handleMetadataLoaded);
		} catch (final Throwable failure) {
			((TextFilters) this.target).onLoadFailed(failure);
		}
	}

	/**
	 * Returns the input unchanged, the same Spannable with its spans updated, or a SpannableString
	 * copy made at the first new span. start and end bound the range, and replaceAll adds spans
	 * even where canRender accepts the sequence.
	 */
	public final CharSequence spannify(final CharSequence charSequence, int start, int end, final boolean replaceAll) {
		final TextInputHelper spanHelper = this.spanHelper;
		// Throws NullPointerException at once if spanHelper has not been set yet.
		spanHelper.getClass();
		final boolean guarded = charSequence instanceof SequenceGuard;
		if (guarded) {
			((SequenceGuard) charSequence).acquire();
		}
		SpannableWrapper spannableWrapper;
		try {
			if (!guarded && !(charSequence instanceof Spannable)) {
				// A Spanned that is not Spannable is wrapped up front only when an EmojiSpan
				// boundary lies within one char of the range. Otherwise no wrapper is made until a
				// match needs one.
				if (charSequence instanceof Spanned && ((Spanned) charSequence).nextSpanTransition(start - 1, end + 1, EmojiSpan.class) <= end) {
					spannableWrapper = new SpannableWrapper(charSequence);
				} else {
					spannableWrapper = null;
				}
			} else {
				spannableWrapper = new SpannableWrapper((Spannable) charSequence);
			}
			if (spannableWrapper != null) {
				// Drop existing emoji spans in the range and widen the range to cover them.
				final EmojiSpan[] array = (EmojiSpan[]) spannableWrapper.spannable.getSpans(start, end, (Class) EmojiSpan.class);
				if (array != null && array.length > 0) {
					for (int length = array.length, j = 0; j < length; ++j) {
						final EmojiSpan emojiSpan = array[j];
						final int spanStart = spannableWrapper.spannable.getSpanStart(emojiSpan);
						final int spanEnd = spannableWrapper.spannable.getSpanEnd(emojiSpan);
						// A span that starts exactly at end is kept but still widens the range;
						// with start=3, end=10 and a span over 10..12, the span stays and end
						// becomes 12.
						if (spanStart != end) {
							spannableWrapper.removeSpan(emojiSpan);
						}
						start = Math.min(spanStart, start);
						end = Math.max(spanEnd, end);
					}
				}
			}
			// Checked after widening, so an empty range or a start past the text returns the input
			// untouched.
			if (start == end || start >= charSequence.length()) {
				return charSequence;
			}
			final EmojiWalker emojiWalker = new EmojiWalker((TrieNode) spanHelper.textStore.rootNode);
			int codePoint = Character.codePointAt(charSequence, start);
			int emojiCount = 0;
		scan:
			while (true) {
				int emojiStart = start;
				while (start < end && emojiCount < Integer.MAX_VALUE) {
					final int action = emojiWalker.advance(codePoint);
					if (action == 1) {
						// No match: skip one code point from the candidate start.
						emojiStart += Character.charCount(Character.codePointAt(charSequence, emojiStart));
						if (emojiStart < end) {
							codePoint = Character.codePointAt(charSequence, emojiStart);
						}
						start = emojiStart;
					} else if (action == 2) {
						// Partial match: consume the code point and keep walking.
						start += Character.charCount(codePoint);
						if (start < end) {
							codePoint = Character.codePointAt(charSequence, start);
						}
					} else if (action == 3) {
						// Complete match ending before the current code point.
						if (!replaceAll && spanHelper.canRender(charSequence, emojiStart, start, emojiWalker.flushNode.entry)) {
							// A complete match leaves start on the code point that ended it.
							// Restarting the scan makes that code point the first of the next
							// candidate.
							continue scan;
						}
						if (spannableWrapper == null) {
							spannableWrapper = new SpannableWrapper(new SpannableString(charSequence));
						}
						final EmojiEntry entry = emojiWalker.flushNode.entry;
						spanHelper.inputState.getClass();
						// Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
						// edge does not extend the span.
						spannableWrapper.setSpan(new EmojiSpan(entry), emojiStart, start, 33);
						++emojiCount;
						continue scan;
					}
				}
				// A match still pending at the end of the range.
				if (emojiWalker.state == 2 && emojiWalker.currentNode.entry != null
						&& (emojiWalker.codePointCount > 1 || emojiWalker.hasEmojiStyle()) && emojiCount < Integer.MAX_VALUE
						&& (replaceAll || !spanHelper.canRender(charSequence, emojiStart, start, emojiWalker.currentNode.entry))) {
					// Reached when the range ran out mid-walk on a node with an entry. It also
					// needs more than one code point or the emoji style, and, without replaceAll,
					// a canRender refusal.
					if (spannableWrapper == null) {
						spannableWrapper = new SpannableWrapper(charSequence);
					}
					final EmojiEntry entry = emojiWalker.currentNode.entry;
					spanHelper.inputState.getClass();
					spannableWrapper.setSpan(new EmojiSpan(entry), emojiStart, start, 33);
				}
				break;
			}
			if (spannableWrapper != null) {
				return spannableWrapper.spannable;
			}
			return charSequence;
		} finally {
			if (guarded) {
				((SequenceGuard) charSequence).release();
			}
		}
	}

	/**
	 * Field 4 of the metadata table gives the metadata version. A field offset of 0 means the
	 * field is absent and reports version 0; otherwise the int is read at the offset plus the
	 * table position.
	 */
	public final void addEditorInfoExtras(final EditorInfo editorInfo) {
		final BufferTable metadataTable = (OutfitRotationStats) this.metadataHolder.metadata;
		final int offset = metadataTable.fieldOffset(4);
		editorInfo.extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? metadataTable.buffer.getInt(offset + metadataTable.position) : 0);
		((TextFilters) this.target).getClass();
		// The replaceAll extra is written as false, whatever the target holds.
		editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
	}
}

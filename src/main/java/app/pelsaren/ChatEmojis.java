/*
 * A fixed, read-only table of 96 emoji strings that the emoji sheet lays out as a grid. A string's
 * list index is its cell position, so reordering the entries moves them in the sheet.
 */
package app.pelsaren;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The emoji offered by the chat emoji sheet (ChatEmojiBottomSheet), one grid cell each, in this
 * order. A pick is inserted into the chat input as text.
 */
public final class ChatEmojis {
    /**
     * Each entry is a complete emoji string, and several are written as two UTF-16 surrogate
     * escapes, so an insert must add the whole string rather than one char. The list is wrapped
     * unmodifiable, so add, remove or set on it throws UnsupportedOperationException.
     */
    public static final List<String> EMOJIS = Collections.unmodifiableList(Arrays.asList(
            "\ud83d\ude00", "\ud83d\ude01", "\ud83d\ude02", "\ud83e\udd23", "\ud83d\ude03", "\ud83d\ude04", "\ud83d\ude05", "\ud83d\ude06",
            "\ud83d\ude09", "\ud83d\ude0a", "\ud83d\ude0b", "\ud83d\ude0e", "\ud83d\ude0d", "\ud83d\ude18", "\ud83e\udd70", "\ud83d\ude17",
            "\ud83d\ude19", "\ud83d\ude1a", "\ud83d\ude42", "\ud83e\udd17", "\ud83e\udd29", "\ud83e\udd14", "\ud83e\udd28", "\ud83d\ude10",
            "\ud83d\ude11", "\ud83d\ude36", "\ud83d\ude44", "\ud83d\ude0f", "\ud83d\ude23", "\ud83d\ude25", "\ud83d\ude2e", "\ud83e\udd10",
            "\ud83d\ude2f", "\ud83d\ude2a", "\ud83d\ude2b", "\ud83e\udd71", "\ud83d\ude34", "\ud83d\ude0c", "\ud83d\ude1b", "\ud83d\ude1c",
            "\ud83d\ude1d", "\ud83e\udd24", "\ud83d\ude12", "\ud83d\ude13", "\ud83d\ude14", "\ud83d\ude15", "\ud83d\ude43", "\ud83e\udd11",
            "\ud83d\ude32", "\ud83d\ude41", "\ud83d\ude16", "\ud83d\ude1e", "\ud83d\ude1f", "\ud83d\ude24", "\ud83d\ude22", "\ud83d\ude2d",
            "\ud83d\ude26", "\ud83d\ude27", "\ud83d\ude28", "\ud83d\ude29", "\ud83e\udd2f", "\ud83d\ude2c", "\ud83d\ude30", "\ud83d\ude31",
            "\ud83e\udd75", "\ud83e\udd76", "\ud83d\ude33", "\ud83e\udd2a", "\ud83d\ude35", "\ud83d\ude21", "\ud83d\ude20", "\ud83e\udd2c",
            "\ud83d\ude37", "\ud83e\udd12", "\ud83d\ude07", "\ud83e\udd73", "\ud83e\udd7a", "\ud83e\udd2d", "\ud83e\udd2b", "\ud83e\udd25",
            "\u2764\ufe0f", "\ud83d\udc95", "\ud83d\udc96", "\ud83d\udc94", "\ud83d\udc4d", "\ud83d\udc4e", "\ud83d\udc4f", "\ud83d\ude4f",
            "\ud83d\udcaa", "\ud83d\udc4c", "\u270c\ufe0f", "\ud83e\udd1d", "\ud83d\udc4b", "\ud83c\udf39", "\ud83c\udf89", "\u2728"));

    /**
     * The constructor is private, so the class only holds the static list and is never
     * instantiated.
     */
    private ChatEmojis() {
    }
}

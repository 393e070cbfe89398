package app.pelsaren;

import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * Where streamed reply text is cut into speakable chunks: terminal punctuation ends a chunk at any
 * length, clause punctuation once it is at least 4 characters long, soft breaks (commas, pauses) once
 * it is at least 12.
 */
public final class SpeechChunker {
    public static final Set<Character> terminalChars = SetsKt.setOf('。', '！', '？', '!', '?', '…', '\n');
    public static final Set<Character> clauseChars = SetsKt.setOf('；', ';', '：', ':');
    public static final Set<Character> softChars = SetsKt.setOf('，', ',', '、', '—', '~', '～');

    private SpeechChunker() {
    }
}

/*
 * Provides three shared one-argument functions chosen by kind: kind 0 logs a failed radio tempo
 * change and goes on, kind 1 formats a byte as two hex digits, and kind 2 puts the text after each
 * break mark on its own line.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ParagraphSplitter extends r41 implements CallbackInterface {
    public static final ParagraphSplitter BYTE_HEX_FORMAT;
    public static final ParagraphSplitter PARAGRAPH_SPLIT;
    public final int kind;
    public static final ParagraphSplitter TEMPO_FALLBACK;

    static {
        TEMPO_FALLBACK = new ParagraphSplitter(0);
        BYTE_HEX_FORMAT = new ParagraphSplitter(1);
        PARAGRAPH_SPLIT = new ParagraphSplitter(2);
    }

    public ParagraphSplitter(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                d10.o((Throwable) input, "it");
                PelsaRenCore.log("RadioAudioPlayer", "radio tempo failed; continuing at original speed");
                return tq2.a;
            case 1:
                return IdGenerator.format(new Object[]{((Number) input).byteValue()}, 1, "%02x", "format(...)");
            default: {
                String paragraph = (String) input;
                d10.o(paragraph, "paragraph");
                // Breaks the line after each sentence-ending mark and any closing quotes that follow it.
                Pattern pattern = Pattern.compile("([\uff0c\u3002\uff01\uff1f\uff1b!?][\u201d\u2019\u300d\u300f]*)\\s*");
                d10.n(pattern, "compile(...)");
                // The mark set includes the fullwidth comma and semicolon and ASCII ! and ?, but
                // not the ASCII period; "$1\n" keeps each mark and its quotes and drops the spaces
                // after them, so "好。 再见！" becomes "好。\n再见！\n".
                String split = pattern.matcher(paragraph).replaceAll("$1\n");
                d10.n(split, "replaceAll(...)");
                Iterable lines = (Iterable) yi2.S0(split);
                ArrayList trimmed = new ArrayList<>(bv.x1(lines));
                for (String line : (Iterable<String>) lines) {
                    trimmed.add(yi2.o1(line).toString());
                }
                // Pieces that are empty after yi2.o1 are dropped, so the joined text has no blank
                // lines.
                ArrayList nonEmpty = new ArrayList<>();
                for (Object line : trimmed) {
                    if (((String) line).length() > 0) {
                        nonEmpty.add(line);
                    }
                }
                return fv.N1(nonEmpty, "\n", null, null, null, 62);
            }
        }
    }
}

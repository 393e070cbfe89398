/*
 * One-argument function whose behaviour is picked by mode over a shared list. Mode 0 is a
 * predicate that returns true when the given String is absent from the list. Any other mode reads
 * the argument as an index and returns a Pair of that SpriteNode's clipPath and clipFrameIndex, or
 * null.
 */
package app.pelsaren;

import java.util.List;

public final class KeyedListMapper extends LambdaBase implements SingleArgCallback {
    public final int mode;
    public final List items;

    public KeyedListMapper(int mode, List items) {
        super(1);
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        List<?> list = this.items;
        switch (mode) {
            case 0:
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "it");
                return Boolean.valueOf(!list.contains(key));
            default:
                int intValue = ((Number) obj).intValue();
                SpriteNode spriteNode = (SpriteNode) CollectionUtils3.getOrNull(intValue, list);
                Pair pair = null;
                if (spriteNode != null) {
                    // A missing node, or a node without a clip, yields null instead of a Pair.
                    if (!spriteNode.hasClip()) {
                        spriteNode = null;
                    }
                    if (spriteNode != null) {
                        Integer clipFrameIndex = spriteNode.clipFrameIndex;
                        pair = new Pair(spriteNode.clipPath, clipFrameIndex);
                    }
                }
                return pair;
        }
    }
}

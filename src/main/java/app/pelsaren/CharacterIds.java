/*
 * Holds a fixed map from two classifier keys to character product ids. Its lookups return their
 * argument when it is one of the map's values and null otherwise, and both public lookups delegate
 * to the same value check.
 */
package app.pelsaren;

import java.util.Iterator;
import java.util.Map;

public abstract class CharacterIds {
    public static final Map characterMap = MapFactory.mapOf(new Pair("male_01", "character-guchuan-permanent"), new Pair("female_01", "character-manman-permanent"));

    /**
     * Matches values, not keys: "male_01" gives null while "character-guchuan-permanent" returns
     * itself, and null input gives null.
     */
    public static String isKnownCharacter(String classifier) {
        Object obj;
        String key = null;
        if (classifier != null) {
            Iterator it = characterMap.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((Map.Entry) obj).getValue(), classifier)) {
                    break;
                }
            }
            Map.Entry entry = (Map.Entry) obj;
            if (entry != null) {
                key = (String) entry.getKey();
            }
            if (key != null) {
                return classifier;
            }
        }
        return null;
    }

    /** The product id of a pending character purchase when it is a known one, else null. */
    public static String productIdFor(String productId) {
        return isKnownCharacter(productId);
    }

    /**
     * Gives exactly the same result as productIdFor, since both pass the id unchanged to the value
     * check.
     */
    public static String resolveProductId(String productId) {
        return isKnownCharacter(productId);
    }
}

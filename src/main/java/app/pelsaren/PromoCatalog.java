/*
 * Overlays a default configuration onto the outfit with id "cream", unless its kind is "paid". The
 * default comes from a LazyValue built on PersonaProvider.CREAM_PERSONA and is read through
 * currentConfig. applyCreamPromo keeps the item's identity and store fields and takes images,
 * bubble, promo cover and loading poster from that default.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.R;

import java.util.List;
import java.util.Map;

public abstract class PromoCatalog {

    public static final LazyValue promoStore;

    static {
        PersonaProvider creamPersona = PersonaProvider.CREAM_PERSONA;
        promoStore = new LazyValue(creamPersona);
    }

    public static WardrobeDisplayOutfit applyCreamPromo(WardrobeDisplayOutfit item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (!Intrinsics.areEqual(item.id, "cream") || Intrinsics.areEqual(item.kind, "paid")) {
            return item;
        }
        WardrobeDisplayOutfit storeConfig = currentConfig();
        WardrobeDisplayOutfit current = item;
        Map images = storeConfig.images;
        List bubble = storeConfig.bubble;
        // A detailed item keeps its own idle and talk counts and its own action lists. Otherwise
        // all four come from the default; for example, a non-detailed item with idleCount 0 gets
        // the default's idleCount.
        int idleCount = current.detailed ? current.idleCount : storeConfig.idleCount;
        int talkCount = current.detailed ? current.talkCount : storeConfig.talkCount;
        List basicActions = current.detailed ? current.basicActions : storeConfig.basicActions;
        List dailyActions = current.detailed ? current.dailyActions : storeConfig.dailyActions;
        WardrobePublicPromo promo = current.promo;
        // A promo keeps its hashes, url, seconds and bytes but gets the bundled cream poster
        // drawable as its poster. When there is no promo, null is passed through.
        if (promo != null) {
            promo = new WardrobePublicPromo(promo.sha256, promo.posterSha256, promo.url, promo.seconds, promo.bytes, posterUrl(R.drawable.wardrobe_cream_promo_poster));
        }
        String promoCover = storeConfig.promoCover;
        String loadingPoster = storeConfig.loadingPoster;
        String id = current.id;
        int sortOrder = current.sortOrder;
        boolean storeVisible = current.storeVisible;

        return new WardrobeDisplayOutfit(id, current.outfitIds, current.title, current.category, current.description, current.kind, sortOrder, storeVisible, images, bubble, idleCount, talkCount, dailyActions, promo, promoCover, loadingPoster, true, basicActions);
    }

    public static WardrobeDisplayOutfit currentConfig() {
        return (WardrobeDisplayOutfit) promoStore.getValue();
    }

    public static String posterUrl(int resId) {
        return HashUtils.formatResourceUri("android.resource://com.lorlenix.pelsaren/", resId);
    }
}

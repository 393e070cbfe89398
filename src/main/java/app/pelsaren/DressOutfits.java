package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

/** Builds the dress sheet's outfit list (DressController.getVisibleOutfits). */
public final class DressOutfits {
    private DressOutfits() {
    }

    /**
     * The store-visible catalog outfits, each with the product that sells it (matched by outfit id,
     * as on the wardrobe screen) and highlighted when a reward names it. The built-in "cream" outfit
     * is added without a product when the catalog lacks it and the account has it: the profile says
     * so, or, without a profile, no account is signed in.
     */
    public static ArrayList mergeOutfits(List products, WardrobeDefaultProfile profile, boolean signedIn, List rewards) {
        ArrayList<DressItem> items = new ArrayList<>();
        boolean creamListed = false;
        for (Object entry : WardrobeCatalogCache.instance.listItems()) {
            WardrobeDisplayOutfit outfit = (WardrobeDisplayOutfit) entry;
            if (!outfit.storeVisible) {
                continue;
            }
            WardrobeProduct product = null;
            for (Object candidate : products) {
                WardrobeProduct p = (WardrobeProduct) candidate;
                if (outfit.id.equals(p.outfitId) || outfit.outfitIds.contains(p.outfitId)) {
                    product = p;
                    break;
                }
            }
            boolean reward = false;
            if (rewards != null) {
                for (Object r : rewards) {
                    if (outfit.id.equals(((RewardReference) r).outfitId)) {
                        reward = true;
                        break;
                    }
                }
            }
            creamListed |= outfit.id.equals("cream");
            items.add(new DressItem(outfit.id, outfit.title, product, reward, false));
        }
        boolean creamOwned = profile != null ? profile.creamOwned : !signedIn;
        if (!creamListed && creamOwned) {
            WardrobeDisplayOutfit cream = WardrobeCatalogCache.instance.findItem("cream");
            items.add(0, new DressItem("cream", cream != null ? cream.title : "cream", null, false, false));
        }
        return items;
    }
}

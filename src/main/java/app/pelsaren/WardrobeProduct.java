/*
 * Immutable shop product whose constructor validates its fields and throws
 * IllegalArgumentException on the first rule broken. The amount must be positive, the currency
 * must be "CNY" and the title must not be blank. No original price may sit below the amount, the
 * kind must be one of five, and character and membership products must carry their fixed
 * identifiers. copy rebuilds a product field by field under a bit mask, so every copy passes
 * through the same checks. The is-predicates classify by productKind. equals and hashCode cover
 * all thirteen fields, including sortIndex.
 */
package app.pelsaren;

import java.util.List;

public final class WardrobeProduct {
    public final String characterId;
    public final String currency;
    public final boolean deliveryReady;
    public final String entitlementKey;
    public final String id;
    public final PurchaseTerms purchaseTerms;
    public final String outfitId;
    public final Integer originalAmountFen;
    public final WardrobePromotion promotion;
    public final String productKind;
    public final int amountFen;
    public final String title;
    /** The product's place in the catalog's listing (sort_index, 0 when absent). */
    public final int sortIndex;

    public WardrobeProduct(String id, String entitlementKey, String outfitId, String title, int amountFen, String currency, boolean deliveryReady, Integer originalAmountFen, WardrobePromotion promotion, String productKind, String characterId, PurchaseTerms purchaseTerms) {
        // The twelve-argument form sets sortIndex to 0.
        this(id, entitlementKey, outfitId, title, amountFen, currency, deliveryReady, originalAmountFen, promotion, productKind, characterId, purchaseTerms, 0);
    }

    public WardrobeProduct(String id, String entitlementKey, String outfitId, String title, int amountFen, String currency, boolean deliveryReady, Integer originalAmountFen, WardrobePromotion promotion, String productKind, String characterId, PurchaseTerms purchaseTerms, int sortIndex) {
        // Fields are assigned before validation, but a rejected product throws, so it is never
        // returned.
        this.sortIndex = sortIndex;
        this.id = id;
        this.entitlementKey = entitlementKey;
        this.outfitId = outfitId;
        this.title = title;
        this.amountFen = amountFen;
        this.currency = currency;
        this.deliveryReady = deliveryReady;
        this.originalAmountFen = originalAmountFen;
        this.promotion = promotion;
        this.productKind = productKind;
        this.characterId = characterId;
        this.purchaseTerms = purchaseTerms;
        boolean entitlementMatches = true;
        // For example, amountFen 600 with originalAmountFen 500 throws, while a null
        // originalAmountFen skips that check.
        if (!(amountFen > 0 && Intrinsics.areEqual(currency, "CNY") && !StringUtils.isBlank(title)) || (originalAmountFen != null && originalAmountFen.intValue() < amountFen)) {
            throw new IllegalArgumentException("商品信息无效".toString());
        }
        List<String> kinds = ArraysUtils.listOf(new String[]{"outfit", "character", "membership", "bean_pack", "vitality_pack"});
        if (!kinds.contains(productKind)) {
            throw new IllegalArgumentException("角色商品信息无效".toString());
        }
        if (Intrinsics.areEqual(productKind, "character")) {
            List<String> characterIds = ArraysUtils.listOf(new String[]{"male_01", "female_01"});
            // For example, characterId "male_01" requires entitlementKey "character:male_01", and
            // any other characterId throws.
            if (CollectionUtils3.contains(characterIds, characterId)) {
                if (!Intrinsics.areEqual(entitlementKey, "character:" + characterId)) {
                    entitlementMatches = false;
                }
                if (!entitlementMatches) {
                    throw new IllegalArgumentException("角色商品信息无效".toString());
                }
            } else {
                throw new IllegalArgumentException("角色商品信息无效".toString());
            }
        }
        if (Intrinsics.areEqual(productKind, "membership")) {
            // A membership is accepted only as id "vip-30-days" with entitlement "membership:vip".
            if (!(Intrinsics.areEqual(id, "vip-30-days") && Intrinsics.areEqual(entitlementKey, "membership:vip"))) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
    }

    /** Copies the fields whose bit is set in {@code mask}; the amount is taken from the argument unless bit 0x10 is set. */
    public static WardrobeProduct copy(WardrobeProduct product, int amountFen, int mask) {
        // A cleared bit yields null, or false for deliveryReady. The six required strings need
        // bits 0x1, 0x2, 0x4, 0x8, 0x20 and 0x200 (0x22F together), or checkNotNullParameter
        // throws. For example, mask 0xFEF copies everything except the amount, which comes from
        // the argument. The new amount must still pass the constructor's checks.
        PurchaseTerms noTerms = null;
        String id = (mask & 1) != 0 ? product.id : null;
        String entitlementKey = (mask & 2) != 0 ? product.entitlementKey : null;
        String outfitId = (mask & 4) != 0 ? product.outfitId : null;
        String title = (mask & 8) != 0 ? product.title : null;
        int amount = (mask & 0x10) != 0 ? product.amountFen : amountFen;
        String currency = (mask & 0x20) != 0 ? product.currency : null;
        boolean deliveryReady = (mask & 0x40) != 0 ? product.deliveryReady : false;
        Integer originalAmountFen = (mask & 0x80) != 0 ? product.originalAmountFen : null;
        WardrobePromotion promotion = (mask & 0x100) != 0 ? product.promotion : null;
        String productKind = (mask & 0x200) != 0 ? product.productKind : null;
        String characterId = (mask & 0x400) != 0 ? product.characterId : null;
        PurchaseTerms purchaseTerms = (mask & 0x800) != 0 ? product.purchaseTerms : noTerms;
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(entitlementKey, "entitlementKey");
        Intrinsics.checkNotNullParameter(outfitId, "outfitId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(productKind, "productKind");
        // sortIndex is always copied, whatever the mask says.
        return new WardrobeProduct(id, entitlementKey, outfitId, title, amount, currency, deliveryReady, originalAmountFen, promotion, productKind, characterId, purchaseTerms, product.sortIndex);
    }

    public final String getAmountText() {
        // Integer division truncates, so 600 gives 60 and 65 gives 6.
        return (this.amountFen / 10) + " 暖豆";
    }

    /**
     * True for bean_pack and vitality_pack products only.
     */
    public final boolean isConsumable() {
        return isBeanPack() || Intrinsics.areEqual(this.productKind, "vitality_pack");
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isBeanPack() {
        return Intrinsics.areEqual(this.productKind, "bean_pack");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WardrobeProduct)) {
            return false;
        }
        WardrobeProduct wardrobeProduct = (WardrobeProduct) obj;
        if (!Intrinsics.areEqual(this.id, wardrobeProduct.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entitlementKey, wardrobeProduct.entitlementKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outfitId, wardrobeProduct.outfitId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, wardrobeProduct.title)) {
            return false;
        }
        if (this.amountFen != wardrobeProduct.amountFen) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currency, wardrobeProduct.currency)) {
            return false;
        }
        if (this.deliveryReady != wardrobeProduct.deliveryReady) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originalAmountFen, wardrobeProduct.originalAmountFen)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.promotion, wardrobeProduct.promotion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productKind, wardrobeProduct.productKind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.characterId, wardrobeProduct.characterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseTerms, wardrobeProduct.purchaseTerms)) {
            return false;
        }
        if (this.sortIndex != wardrobeProduct.sortIndex) {
            return false;
        }

        return true;
    }

    /** Products without an outfit or character to download: bean and vitality packs, membership. */
    public final boolean isBuiltIn() {
        return isConsumable() || isMembership();
    }

    public final boolean isCharacter() {
        return Intrinsics.areEqual(this.productKind, "character");
    }

    public final boolean isMembership() {
        return Intrinsics.areEqual(this.productKind, "membership");
    }

    @Override
    public final int hashCode() {
        // Null optional fields add 0, and sortIndex is added last without a final multiply. id
        // must be non-null, since its hashCode is called directly.
        int hash = HashUtils.hashBoolean(this.deliveryReady, HashUtils.hashString(this.currency, HashUtils.hashInt(this.amountFen, HashUtils.hashString(this.title, HashUtils.hashString(this.outfitId, HashUtils.hashString(this.entitlementKey, this.id.hashCode() * 31, 31), 31), 31), 31), 31), 31);
        Integer originalAmount = this.originalAmountFen;
        int withOriginal = (hash + (originalAmount == null ? 0 : originalAmount.hashCode())) * 31;
        WardrobePromotion wardrobePromotion = this.promotion;
        int withKind = HashUtils.hashString(this.productKind, (withOriginal + (wardrobePromotion == null ? 0 : wardrobePromotion.hashCode())) * 31, 31);
        String character = this.characterId;
        int withCharacter = (withKind + (character == null ? 0 : character.hashCode())) * 31;
        PurchaseTerms terms = this.purchaseTerms;
        return (withCharacter + (terms != null ? terms.hashCode() : 0)) * 31 + this.sortIndex;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WardrobeProduct(id=");
        sb.append(this.id);
        sb.append(", entitlementKey=");
        sb.append(this.entitlementKey);
        sb.append(", outfitId=");
        sb.append(this.outfitId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", amountFen=");
        sb.append(this.amountFen);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(", deliveryReady=");
        sb.append(this.deliveryReady);
        sb.append(", originalAmountFen=");
        sb.append(this.originalAmountFen);
        sb.append(", promotion=");
        sb.append(this.promotion);
        sb.append(", productKind=");
        sb.append(this.productKind);
        sb.append(", characterId=");
        sb.append(this.characterId);
        sb.append(", purchaseTerms=");
        sb.append(this.purchaseTerms);
        sb.append(", sortIndex=");
        sb.append(this.sortIndex);
        sb.append(")");
        return sb.toString();
    }
}

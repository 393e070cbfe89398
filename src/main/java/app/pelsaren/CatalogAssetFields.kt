package app.pelsaren

// Fields PelsaRenUtils reads from the catalog outfit and the store product. The catalog and product
// JSON name no such fields, so each reads what the parsed object holds, with a neutral default.

/** A detail-parsed outfit carries hero, avatar and call images (and chat unless basic). */
val WardrobeDisplayOutfit.hasCharacterAssets: Boolean
    get() = detailed

/** The outfit kind ("default", "basic", "reward", "paid"). */
val WardrobeDisplayOutfit.tier: String?
    get() = kind

/** The outfit's image URLs by key (shop, preview, hero, avatar, chat, call). */
@Suppress("UNCHECKED_CAST")
val WardrobeDisplayOutfit.assetFiles: Map<String, String>
    get() = (images as Map<String, String>?) ?: emptyMap()

/** Hero width, hero height and avatar version; the catalog carries none, so the list is empty. */
val WardrobeDisplayOutfit.assetSizes: List<Int>
    get() = emptyList()

/**
 * An outfit product can be given to her: the try-on screen's "送她这套装扮" button buys it
 * (createTryonIntent adds it when the product is offered and not owned yet).
 */
val WardrobeProduct.giftable: Boolean
    get() = productKind == "outfit"

/** The gift's price as the try-on screen shows it on the button (read there as a string): the product's amount text. */
fun WardrobeProduct.giftPrice(): String = amountText

package app.pelsaren

/** A character product's image files (hero, avatar, chat background, call backdrop) with the hero size and avatar version. */
data class CharacterAssets(
    val heroFile: String,
    val avatarFile: String,
    val chatFile: String,
    val callFile: String,
    val heroWidth: Int,
    val heroHeight: Int,
    val avatarVersion: Int,
)

package gm

import app.pelsaren.ResourceVerticalCrop
import app.pelsaren.WardrobeBubble
import app.pelsaren.WardrobeVisualImage

/**
 * The companion visuals block of a playback catalog (ClientConfigurator.parseCompanionVisuals):
 * the pack holding the images, the avatar, home hero (backdrop) and chat background images, the
 * chat bubble colours, the optional chat avatar, and the optional crop of the home hero.
 */
class CompanionVisuals(
    @JvmField val packId: String,
    @JvmField val avatarImage: WardrobeVisualImage,
    @JvmField val backdropImage: WardrobeVisualImage,
    @JvmField val chatBackgroundImage: WardrobeVisualImage,
    @JvmField val bubbleStyle: WardrobeBubble,
    @JvmField val chatAvatar: ChatAvatarVisual?,
    @JvmField val crop: ResourceVerticalCrop?,
)

/** The chat avatar image with the crop that frames it. */
class ChatAvatarVisual(@JvmField val image: WardrobeVisualImage, @JvmField val crop: ResourceVerticalCrop)

/*
 * Final-field value object that groups a key, several bitmaps, a bubble style, a crop and three
 * flags, with field-by-field equals, hashCode and toString. The full constructor stores its
 * thirteen arguments directly. The mask constructor fills defaults from earlier arguments before
 * delegating to it. copyWith$default builds a new instance from an existing one, where each set
 * mask bit keeps that instance's value. Both masks share one bit layout, from 0x1 for key up to
 * 0x1000 for floatingAvatar, in argument order.
 */
package app.pelsaren;

import android.graphics.Bitmap;

public final class WardrobeVisuals
{
    public final Bitmap avatar;
    public final Bitmap callPortrait;
    public final WardrobeBubble bubble;
    public final boolean bubbleEnabled;
    public final boolean chatBackgroundEnabled;
    public final boolean basicCard;
    public final Bitmap chatAvatar;
    /**
     * May be null: hashCode maps a null chatBackground to 0, and no constructor passes it to
     * d10.o.
     */
    public final Bitmap chatBackground;
    /**
     * In the mask constructor, bit 0x80 makes this fall back to key.
     */
    public final String chatBackgroundKey;
    public final Bitmap floatingAvatar;
    public final String key;
    public final Bitmap homeHero;
    /**
     * May be null: the mask constructor sets it to null when bit 0x800 is set, and hashCode treats
     * null as 0.
     */
    public final ResourceVerticalCrop homeHeroCrop;

    // Bits set in mask select the default for the matching trailing property
    public WardrobeVisuals(final String key, final Bitmap avatar, final Bitmap homeHero, final Bitmap chatBackground, final WardrobeBubble bubble, final String chatBackgroundKey, final boolean basicCard, final Bitmap callPortrait, final Bitmap chatAvatar, final ResourceVerticalCrop homeHeroCrop, final Bitmap floatingAvatar, final int mask) {
        // Bits 0x20 and 0x40 set the two enabled flags directly. 0x80 copies key into
        // chatBackgroundKey, 0x100 forces basicCard to false, 0x200 reuses homeHero as
        // callPortrait, 0x400 reuses avatar as chatAvatar, 0x800 drops the crop, and 0x1000 reuses
        // the chosen chatAvatar as floatingAvatar. Example: mask 0x1400 makes chatAvatar and
        // floatingAvatar both the avatar bitmap, and both enabled flags are false because bits
        // 0x20 and 0x40 are clear.
        this(key, avatar, homeHero, chatBackground, bubble, (mask & 0x20) != 0x0, (mask & 0x40) != 0x0, ((mask & 0x80) != 0x0) ? key : chatBackgroundKey, ((mask & 0x100) != 0x0) ? false : basicCard, ((mask & 0x200) != 0x0) ? homeHero : callPortrait, ((mask & 0x400) != 0x0) ? avatar : chatAvatar, ((mask & 0x800) != 0x0) ? null : homeHeroCrop, ((mask & 0x1000) != 0x0) ? (((mask & 0x400) != 0x0) ? avatar : chatAvatar) : floatingAvatar);
    }

    public WardrobeVisuals(final String key, final Bitmap avatar, final Bitmap homeHero, final Bitmap chatBackground, final WardrobeBubble bubble, final boolean chatBackgroundEnabled, final boolean bubbleEnabled, final String chatBackgroundKey, final boolean basicCard, final Bitmap callPortrait, final Bitmap chatAvatar, final ResourceVerticalCrop homeHeroCrop, final Bitmap floatingAvatar) {
        // Six arguments pass through d10.o with their names; avatar, homeHero, chatBackground and
        // homeHeroCrop do not.
        d10.o(key, "key");
        d10.o(bubble, "bubble");
        d10.o(chatBackgroundKey, "chatBackgroundKey");
        d10.o(callPortrait, "callPortrait");
        d10.o(chatAvatar, "chatAvatar");
        d10.o(floatingAvatar, "floatingAvatar");
        this.key = key;
        this.avatar = avatar;
        this.homeHero = homeHero;
        this.chatBackground = chatBackground;
        this.bubble = bubble;
        this.chatBackgroundEnabled = chatBackgroundEnabled;
        this.bubbleEnabled = bubbleEnabled;
        this.chatBackgroundKey = chatBackgroundKey;
        this.basicCard = basicCard;
        this.callPortrait = callPortrait;
        this.chatAvatar = chatAvatar;
        this.homeHeroCrop = homeHeroCrop;
        this.floatingAvatar = floatingAvatar;
    }

    /**
     * Each set bit copies the matching field of wardrobeVisuals in place of the argument, and a
     * clear bit uses the argument where one exists. Example: mask 0x1FFE copies every field except
     * key, so the result differs from the source only in key. basicCard is true only when bit
     * 0x100 is set and the source's basicCard is true.
     */
    public static WardrobeVisuals copyWith$default(final WardrobeVisuals wardrobeVisuals, String key, Bitmap avatar, Bitmap homeHero, boolean chatBackgroundEnabled, boolean bubbleEnabled, Bitmap callPortrait, Bitmap chatAvatar, Bitmap floatingAvatar, final int mask) {
        if ((mask & 0x1) != 0x0) {
            key = wardrobeVisuals.key;
        }
        if ((mask & 0x2) != 0x0) {
            avatar = wardrobeVisuals.avatar;
        }
        if ((mask & 0x4) != 0x0) {
            homeHero = wardrobeVisuals.homeHero;
        }
        Bitmap chatBackground = null;
        if ((mask & 0x8) != 0x0) {
            chatBackground = wardrobeVisuals.chatBackground;
        }
        WardrobeBubble bubble = null;
        if ((mask & 0x10) != 0x0) {
            bubble = wardrobeVisuals.bubble;
        }
        if ((mask & 0x20) != 0x0) {
            chatBackgroundEnabled = wardrobeVisuals.chatBackgroundEnabled;
        }
        if ((mask & 0x40) != 0x0) {
            bubbleEnabled = wardrobeVisuals.bubbleEnabled;
        }
        String chatBackgroundKey;
        if ((mask & 0x80) != 0x0) {
            chatBackgroundKey = wardrobeVisuals.chatBackgroundKey;
        }
        else {
            chatBackgroundKey = null;
        }
        final boolean basicCard = (mask & 0x100) != 0x0 && wardrobeVisuals.basicCard;
        if ((mask & 0x200) != 0x0) {
            callPortrait = wardrobeVisuals.callPortrait;
        }
        if ((mask & 0x400) != 0x0) {
            chatAvatar = wardrobeVisuals.chatAvatar;
        }
        ResourceVerticalCrop homeHeroCrop = null;
        if ((mask & 0x800) != 0x0) {
            homeHeroCrop = wardrobeVisuals.homeHeroCrop;
        }
        if ((mask & 0x1000) != 0x0) {
            floatingAvatar = wardrobeVisuals.floatingAvatar;
        }
        wardrobeVisuals.getClass();
        // The merged values go through d10.o with their names before the new instance is built.
        d10.o(key, "key");
        d10.o(avatar, "avatar");
        d10.o(homeHero, "homeHero");
        d10.o(bubble, "bubble");
        d10.o(chatBackgroundKey, "chatBackgroundKey");
        d10.o(callPortrait, "callPortrait");
        d10.o(chatAvatar, "chatAvatar");
        d10.o(floatingAvatar, "floatingAvatar");
        return new WardrobeVisuals(key, avatar, homeHero, chatBackground, bubble, chatBackgroundEnabled, bubbleEnabled, chatBackgroundKey, basicCard, callPortrait, chatAvatar, homeHeroCrop, floatingAvatar);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WardrobeVisuals)) {
            return false;
        }
        final WardrobeVisuals wardrobeVisuals = (WardrobeVisuals)o;
        // After the same-reference fast path, every field is compared: ten object fields through
        // d10.e and the three booleans with ==.
        return d10.e(this.key, wardrobeVisuals.key) && d10.e(this.avatar, wardrobeVisuals.avatar) && d10.e(this.homeHero, wardrobeVisuals.homeHero) && d10.e(this.chatBackground, wardrobeVisuals.chatBackground) && d10.e(this.bubble, wardrobeVisuals.bubble) && this.chatBackgroundEnabled == wardrobeVisuals.chatBackgroundEnabled && this.bubbleEnabled == wardrobeVisuals.bubbleEnabled && d10.e(this.chatBackgroundKey, wardrobeVisuals.chatBackgroundKey) && this.basicCard == wardrobeVisuals.basicCard && d10.e(this.callPortrait, wardrobeVisuals.callPortrait) && d10.e(this.chatAvatar, wardrobeVisuals.chatAvatar) && d10.e(this.homeHeroCrop, wardrobeVisuals.homeHeroCrop) && d10.e(this.floatingAvatar, wardrobeVisuals.floatingAvatar);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over the fields in constructor order. A null chatBackground or
        // homeHeroCrop adds 0, and the booleans and chatBackgroundKey are folded in through
        // HashUtils with the same multiplier. int overflow simply wraps.
        final int keyHash = this.key.hashCode() * 31;
        final int avatarHash = (this.avatar.hashCode() + keyHash) * 31;
        final int homeHeroHash = (this.homeHero.hashCode() + avatarHash) * 31;
        final Bitmap chatBackground = this.chatBackground;
        int chatBackgroundHash;
        if (chatBackground == null) {
            chatBackgroundHash = 0;
        }
        else {
            chatBackgroundHash = chatBackground.hashCode();
        }
        final int backgroundHash = (homeHeroHash + chatBackgroundHash) * 31;
        final int bubbleHash = (this.bubble.hashCode() + backgroundHash) * 31;
        final int backgroundEnabledHash = HashUtils.mixBoolean(this.chatBackgroundEnabled, bubbleHash, 31);
        final int bubbleEnabledHash = HashUtils.mixBoolean(this.bubbleEnabled, backgroundEnabledHash, 31);
        final int backgroundKeyHash = HashUtils.mixString(this.chatBackgroundKey, bubbleEnabledHash, 31);
        final int basicCardHash = HashUtils.mixBoolean(this.basicCard, backgroundKeyHash, 31);
        final int callPortraitHash = (this.callPortrait.hashCode() + basicCardHash) * 31;
        final int chatAvatarHash = (this.chatAvatar.hashCode() + callPortraitHash) * 31;
        final ResourceVerticalCrop homeHeroCrop = this.homeHeroCrop;
        int cropHash = 0;
        if (homeHeroCrop != null) {
            cropHash = homeHeroCrop.hashCode();
        }
        // floatingAvatar is added last, with no trailing multiply.
        return this.floatingAvatar.hashCode() + (chatAvatarHash + cropHash) * 31;
    }

    @Override
    public final String toString() {
        // The output lists every field as name=value in constructor order, inside WardrobeVisuals(
        // and a closing parenthesis; bitmaps print through their own toString.
        final StringBuilder sb = new StringBuilder("WardrobeVisuals(key=");
        sb.append(this.key);
        sb.append(", avatar=");
        sb.append(this.avatar);
        sb.append(", homeHero=");
        sb.append(this.homeHero);
        sb.append(", chatBackground=");
        sb.append(this.chatBackground);
        sb.append(", bubble=");
        sb.append(this.bubble);
        sb.append(", chatBackgroundEnabled=");
        sb.append(this.chatBackgroundEnabled);
        sb.append(", bubbleEnabled=");
        sb.append(this.bubbleEnabled);
        sb.append(", chatBackgroundKey=");
        sb.append(this.chatBackgroundKey);
        sb.append(", basicCard=");
        sb.append(this.basicCard);
        sb.append(", callPortrait=");
        sb.append(this.callPortrait);
        sb.append(", chatAvatar=");
        sb.append(this.chatAvatar);
        sb.append(", homeHeroCrop=");
        sb.append(this.homeHeroCrop);
        sb.append(", floatingAvatar=");
        sb.append(this.floatingAvatar);
        sb.append(')');
        return sb.toString();
    }
}

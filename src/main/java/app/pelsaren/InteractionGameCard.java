/*
 * Immutable value that holds one interaction game card's display text, icon, supported modes and
 * home-featured flag, with value equality over all nine fields. Only rules and iconUrl are checked
 * for null at construction, while hashCode dereferences id and supportedModes directly.
 */
package app.pelsaren;

import java.util.Set;

public final class InteractionGameCard {
    public final Set supportedModes;
    public final String id;
    public final String title;
    public final String subtitle;
    public final String rules;
    public final String iconStyle;
    public final String iconUrl;
    public final String startPrompt;
    public final boolean homeFeatured;

    public InteractionGameCard(String id, String title, String subtitle, String rules, String iconStyle, String iconUrl, Set supportedModes, String startPrompt, boolean homeFeatured) {
        // Only these two parameters are checked, and a null in either throws immediately.
        Intrinsics.checkNotNullParameter(rules, "rules");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.rules = rules;
        this.iconStyle = iconStyle;
        this.iconUrl = iconUrl;
        this.supportedModes = supportedModes;
        this.startPrompt = startPrompt;
        this.homeFeatured = homeFeatured;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InteractionGameCard)) {
            return false;
        }
        InteractionGameCard interactionGameCard = (InteractionGameCard) other;
        // Compares every field in constructor order, using areEqual for references and != for the
        // flag, so two cards are equal only when all nine fields match.
        if (!Intrinsics.areEqual(this.id, interactionGameCard.id) || !Intrinsics.areEqual(this.title, interactionGameCard.title) || !Intrinsics.areEqual(this.subtitle, interactionGameCard.subtitle) || !Intrinsics.areEqual(this.rules, interactionGameCard.rules) || !Intrinsics.areEqual(this.iconStyle, interactionGameCard.iconStyle) || !Intrinsics.areEqual(this.iconUrl, interactionGameCard.iconUrl) || !Intrinsics.areEqual(this.supportedModes, interactionGameCard.supportedModes) || !Intrinsics.areEqual(this.startPrompt, interactionGameCard.startPrompt) || this.homeFeatured != interactionGameCard.homeFeatured) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order through HashUtils.hashField with factor 31,
        // starting from id's hash times 31, and covers the same fields that equals compares.
        return Boolean.hashCode(this.homeFeatured) + HashUtils.hashField(this.startPrompt, (this.supportedModes.hashCode() + HashUtils.hashField(this.iconUrl, HashUtils.hashField(this.iconStyle, HashUtils.hashField(this.rules, HashUtils.hashField(this.subtitle, HashUtils.hashField(this.title, this.id.hashCode() * 31, 31), 31), 31), 31), 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        // Renders as InteractionGameCard(id=..., title=..., ...) and lists every field in
        // constructor order.
        StringBuilder sb = new StringBuilder("InteractionGameCard(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", rules=");
        sb.append(this.rules);
        sb.append(", iconStyle=");
        sb.append(this.iconStyle);
        sb.append(", iconUrl=");
        sb.append(this.iconUrl);
        sb.append(", supportedModes=");
        sb.append(this.supportedModes);
        sb.append(", startPrompt=");
        sb.append(this.startPrompt);
        sb.append(", homeFeatured=");
        sb.append(this.homeFeatured);
        sb.append(')');
        return sb.toString();
    }
}

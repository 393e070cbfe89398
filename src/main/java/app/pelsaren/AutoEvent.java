/*
 * Immutable value pairing a game profile with a script id under an event type that is always
 * GAME_WELCOME; equals, hashCode and toString all cover type, game and scriptId.
 */
package app.pelsaren;

public final class AutoEvent {
    public final GameProfile2 game;
    public final String scriptId;
    /**
     * Fixed for every instance, so two events can differ in equals only by game or scriptId.
     */
    public final AutoEventType type = AutoEventType.GAME_WELCOME;

    public AutoEvent(GameProfile2 game, String scriptId) {
        // Only scriptId goes through d10.o before assignment; game is stored as given and may be
        // null.
        d10.o(scriptId, "scriptId");
        this.game = game;
        this.scriptId = scriptId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoEvent)) {
            return false;
        }
        AutoEvent autoEvent = (AutoEvent) obj;
        return this.type == autoEvent.type && d10.e(this.game, autoEvent.game) && d10.e(this.scriptId, autoEvent.scriptId);
    }

    @Override
    public final int hashCode() {
        // Combines type, game and scriptId with multiplier 31. A null game hashes as 0, matching
        // equals, which accepts null.
        return this.scriptId.hashCode() + (((this.game == null ? 0 : this.game.hashCode()) + (this.type.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AutoEvent(type=");
        sb.append(this.type);
        sb.append(", game=");
        sb.append(this.game);
        sb.append(", scriptId=");
        return HashUtils.appendAndBuild(sb, this.scriptId, ")");
    }
}

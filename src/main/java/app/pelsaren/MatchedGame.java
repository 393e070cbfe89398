/*
 * Result that carries a matched ResolvedGame. It is compared, hashed and printed through that
 * game, so two results for equal games are equal and hash alike.
 */
package app.pelsaren;

public final class MatchedGame extends CheckoutPendingCheck {
    public final ResolvedGame game;

    public MatchedGame(ResolvedGame game) {
        this.game = game;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchedGame)) {
            return false;
        }
        MatchedGame matchedGame = (MatchedGame) obj;
        if (!CoreUtils.areEqual(this.game, matchedGame.game)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.game.hashCode();
    }

    public final String toString() {
        return "Matched(game=" + this.game + ")";
    }
}

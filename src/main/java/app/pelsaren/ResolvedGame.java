/*
 * Value object for a resolved game: id, name, and welcome and idle script ids, compared field by
 * field in equals and combined in hashCode and toString.
 */
package app.pelsaren;

public final class ResolvedGame {
    public final String id;
    public final String idleScriptId;
    public final String name;
    public final String welcomeScriptId;

    public ResolvedGame(String id, String name, String welcomeScriptId, String idleScriptId) {
        d10.o(id, "id");
        d10.o(name, "name");
        this.id = id;
        this.name = name;
        this.welcomeScriptId = welcomeScriptId;
        this.idleScriptId = idleScriptId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedGame)) {
            return false;
        }
        ResolvedGame resolvedGame = (ResolvedGame) obj;
        if (!d10.e(this.id, resolvedGame.id)) {
            return false;
        }
        if (!d10.e(this.name, resolvedGame.name)) {
            return false;
        }
        if (!d10.e(this.welcomeScriptId, resolvedGame.welcomeScriptId)) {
            return false;
        }
        return d10.e(this.idleScriptId, resolvedGame.idleScriptId);
    }

    /**
     * id's hash times 31 seeds the fold, then name and welcomeScriptId go through HashUtils.e with
     * multiplier 31, and idleScriptId's hash is added last; id is dereferenced, so it must be
     * non-null.
     */
    @Override
    public final int hashCode() {
        // A null idleScriptId contributes 0 to the hash.
        return (this.idleScriptId == null ? 0 : this.idleScriptId.hashCode()) + HashUtils.e(this.welcomeScriptId, HashUtils.e(this.name, this.id.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ResolvedGame(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", welcomeScriptId=");
        builder.append(this.welcomeScriptId);
        builder.append(", idleScriptId=");
        // The last field and the closing parenthesis are handed to HashUtils.q together with the
        // builder, and its result is returned.
        return HashUtils.q(builder, this.idleScriptId, ")");
    }
}

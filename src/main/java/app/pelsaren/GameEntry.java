/*
 * Immutable record of one game: id, name, genre and two icon URLs, with equals, hashCode and
 * toString based on the values of all five strings.
 */
package app.pelsaren;

public final class GameEntry {
    public final String fallbackIconUrl;
    public final String genre;
    public final String iconUrl;
    public final String id;
    public final String name;

    public GameEntry(String id, String name, String genre, String iconUrl, String fallbackIconUrl) {
        this.id = id;
        this.name = name;
        this.genre = genre;
        this.iconUrl = iconUrl;
        this.fallbackIconUrl = fallbackIconUrl;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameEntry)) {
            return false;
        }
        GameEntry gameEntry = (GameEntry) obj;
        // Two entries match only when all five fields pass Intrinsics.e pairwise, checked in the
        // order id, name, genre, iconUrl, fallbackIconUrl.
        return Intrinsics.e(this.id, gameEntry.id) && Intrinsics.e(this.name, gameEntry.name) && Intrinsics.e(this.genre, gameEntry.genre) && Intrinsics.e(this.iconUrl, gameEntry.iconUrl) && Intrinsics.e(this.fallbackIconUrl, gameEntry.fallbackIconUrl);
    }

    public int hashCode() {
        // Starts from id.hashCode() * 31, folds name, genre and iconUrl through HashUtils.e with
        // 31, then adds fallbackIconUrl.hashCode(). id and fallbackIconUrl are dereferenced
        // directly, so both must be non-null.
        return this.fallbackIconUrl.hashCode() + HashUtils.e(this.iconUrl, HashUtils.e(this.genre, HashUtils.e(this.name, this.id.hashCode() * 31, 31), 31), 31);
    }

    public String toString() {
        // Output begins with "Entry(id=" rather than the class name; the last field and the
        // closing parenthesis are handed to HashUtils.q.
        StringBuilder builder = new StringBuilder("Entry(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", genre=");
        builder.append(this.genre);
        builder.append(", iconUrl=");
        builder.append(this.iconUrl);
        builder.append(", fallbackIconUrl=");
        return HashUtils.q(builder, this.fallbackIconUrl, ")");
    }
}

/*
 * Immutable value pairing a possibly null character id with a playing flag, compared by both
 * fields.
 */
package app.pelsaren;

public final class CharacterPreviewState {
    public final String characterId;
    public final boolean playing;

    public CharacterPreviewState(String characterId, boolean playing) {
        this.characterId = characterId;
        this.playing = playing;
    }

    /**
     * If bit 0 of mask is set, the given id is dropped. playing is always false here. Example:
     * mask 1 gives (null, false) and mask 0 gives (id, false).
     */
    public CharacterPreviewState(String characterId, int mask) {
        this((mask & 1) != 0 ? null : characterId, false);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CharacterPreviewState)) {
            return false;
        }
        CharacterPreviewState o = (CharacterPreviewState) other;
        return d10.e(this.characterId, o.characterId) && this.playing == o.playing;
    }

    @Override
    public final int hashCode() {
        String id = this.characterId;
        // A null id counts as 0. The result is the id hash times 31 plus the flag's hash.
        return Boolean.hashCode(this.playing) + ((id == null ? 0 : id.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "CharacterPreviewState(characterId=" + this.characterId + ", playing=" + this.playing + ")";
    }
}

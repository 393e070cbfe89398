package app.pelsaren;

/**
 * What a character card's action does: the current companion, switch to it, unlock it, or not
 * open yet. Ordinals key the card labels and icons.
 */
public enum CharacterState {
    CURRENT,
    SWITCH,
    UNLOCK,
    UNAVAILABLE
}

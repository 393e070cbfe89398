package app.pelsaren;

/** What an automatic overlay event is; a game entry greets with its welcome script. */
public enum AutoEventType {
    GAME_WELCOME
}

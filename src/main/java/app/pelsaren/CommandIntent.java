package app.pelsaren;

/**
 * What a recognized voice command asks for: nothing special, game companionship, or a single look
 * at the screen.
 */
public enum CommandIntent {
    NONE,
    GAME_COMPANIONSHIP,
    SINGLE_LOOK
}

package app.pelsaren;

/**
 * What the radio's background music should do (RadioMusicPlayer.transitionTo): off, paused, playing
 * a mood set (ducked under speech or not), or lingering on a set after speech ends.
 */
public abstract class RadioAudioState {
}

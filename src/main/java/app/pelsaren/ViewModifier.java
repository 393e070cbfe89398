package app.pelsaren;

/** Marker type (no members) of view modifiers (PaddingSetter). */
public interface ViewModifier {
}

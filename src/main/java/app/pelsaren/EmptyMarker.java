package app.pelsaren;

public interface EmptyMarker {
    // Marker interface - no functional members
}

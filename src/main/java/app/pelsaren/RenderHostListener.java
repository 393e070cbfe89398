package app.pelsaren;

/** Told when RenderHostRouter's current render host changes (RenderHostRouter.listeners). */
public interface RenderHostListener {
}

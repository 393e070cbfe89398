package app.pelsaren;

/**
 * A toolbar that a window's decor uses as its action bar (see ToolbarDecorator).
 */
public interface DecorToolbar {
}

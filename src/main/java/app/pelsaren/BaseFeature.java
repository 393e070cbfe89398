package app.pelsaren;

/**
 * Declares nothing of its own beyond ClientConfigurator.
 */
public abstract class BaseFeature extends ClientConfigurator {}

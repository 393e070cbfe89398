package app.pelsaren;

/**
 * Action lock of the avatar renderer: lockedAction is the action the avatar is held in (null when
 * none), nextLocked keeps the next speech (a home greeting) in that locked action.
 */
public final class ActionState {
    public String lockedAction;
    public boolean nextLocked;
}

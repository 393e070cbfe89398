package app.pelsaren;

/**
 * Click actions of the dress sheet's state buttons that do nothing: "准备中" while an outfit is
 * being prepared and "使用中" for the outfit being worn. Both buttons are built disabled.
 */
public enum ActionType implements ButtonClickHandler {
    /** The call screen's scene pan area (setupGestureArea). */
    CALL,
    PREPARING,
    IN_USE;

    @Override
    public Object invoke() {
        return Placeholder2.INSTANCE;
    }
}

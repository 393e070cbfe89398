/*
 * Holds IDLE, assigned 0 in a static initializer, on top of BaseConstants.
 */
package app.pelsaren;

public abstract class ChatConstants extends BaseConstants {

    public static final int IDLE;

    static {
        IDLE = 0;
    }
}

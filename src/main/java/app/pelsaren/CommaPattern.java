/*
 * Holds a constant ZERO set to 0; static setup also compiles a comma regex.
 */
package app.pelsaren;

import java.util.regex.Pattern;

public abstract class CommaPattern
{
    public static final int ZERO;

    static {
        ZERO = 0;
        Pattern.compile(",");
    }
}

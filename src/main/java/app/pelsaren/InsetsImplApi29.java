/*
 * An InsetsImplBase variant whose applyInsets converts the int type with
 * InsetsTypes.toPlatformType and the SystemInsets with toPlatform, then passes both to
 * InsetsBuilderHelper.setInsets on the inherited builder.
 */
package app.pelsaren;

import androidx.core.view.WindowInsetsCompat;

public final class InsetsImplApi29 extends InsetsImplBase {
    public InsetsImplApi29() { super(); }

    public InsetsImplApi29(WindowInsetsCompat windowInsetsCompat) { super(windowInsetsCompat); }

    @Override
    public void applyInsets(int i, SystemInsets systemInsets) {
        InsetsBuilderHelper.setInsets(builder, InsetsTypes.toPlatformType(i), systemInsets.toPlatform());
    }
}

/*
 * Contract for setting a view's padding per side from nullable Integer values.
 */
package app.pelsaren;

import android.view.View;

public interface PaddingSetter extends ViewModifier {
    void applyPadding(View view, Integer left, Integer top, Integer right, Integer bottom);
}

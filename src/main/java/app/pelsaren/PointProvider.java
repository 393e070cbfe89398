/*
 * Supplies the PointF at a given integer index.
 */
package app.pelsaren;

import android.graphics.PointF;

public interface PointProvider {
    PointF pointAt(int index);
}

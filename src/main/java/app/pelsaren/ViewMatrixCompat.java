/*
 * Wraps View matrix transforms to global and local coordinates and keeps one static flag per
 * method, so after a NoSuchMethodError later calls skip that method.
 */
package app.pelsaren;

import android.graphics.Matrix;
import android.view.View;

public abstract class ViewMatrixCompat extends ViewAlphaCompat {
    /**
     * Static, so one failure disables the method for every instance.
     */
    public static boolean globalSupported = true;
    public static boolean localSupported = true;

    public void mapToGlobal(View view, Matrix matrix) {
        if (globalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                // Stop trying once the platform turns out not to have the method
                globalSupported = false;
            }
        }
    }

    public void mapToLocal(View view, Matrix matrix) {
        if (localSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                // Like mapToGlobal: after the first NoSuchMethodError the call is not tried again,
                // and the matrix is left as passed.
                localSupported = false;
            }
        }
    }
}

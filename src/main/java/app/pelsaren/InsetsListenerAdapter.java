/*
 * Window-insets listener that passes the stored host view, the view receiving insets, and the
 * insets to the imported activity class's static method a.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.alipay.sdk.app.H5PayActivity;

public final class InsetsListenerAdapter implements OnApplyInsetsListener {
    public final View hostView;

    public InsetsListenerAdapter(View view) {
        this.hostView = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Whatever a returns becomes the insets result seen by the view system.
        return H5PayActivity.a(this.hostView, view, insets);
    }
}

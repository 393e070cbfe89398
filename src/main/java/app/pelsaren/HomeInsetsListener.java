/*
 * Window insets listener for the home screen that pads the immersive header and the actions bar so
 * they clear the system bars. It swaps the left and right insets for right-to-left layouts. It
 * returns the insets object unchanged.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.lorlenix.pelsaren.databinding.FragmentHomeBinding;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

public final class HomeInsetsListener implements OnApplyInsetsListener {
    public final int $extraBottom;
    public final int $padding;
    public final float $statusTopBoost;
    public final HomeFragment $this_doOnApplyWindowInsets;

    public HomeInsetsListener(HomeFragment homeFragment, int i, int i2, float f) {
        this.$this_doOnApplyWindowInsets = homeFragment;
        this.$extraBottom = i;
        this.$padding = i2;
        this.$statusTopBoost = f;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        HomeFragment homeFragment = this.$this_doOnApplyWindowInsets;
        d10.o(homeFragment, "this$0");
        d10.o(view, "<anonymous parameter 0>");
        // Mask 7 combines the status bar, navigation bar and caption bar inset types.
        Insets f = windowInsetsCompat.getInsets(7);
        d10.n(f, "getInsets(...)");
        FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
        d10.l(fragmentHomeBinding);
        // Layout direction 1 is right-to-left, and then the start edge takes the right inset.
        boolean z = fragmentHomeBinding.getRoot().getLayoutDirection() == 1;
        FragmentHomeBinding fragmentHomeBinding2 = homeFragment.binding;
        d10.l(fragmentHomeBinding2);
        View view2 = fragmentHomeBinding2.homeImmersiveHeader;
        int i = z ? f.right : f.left;
        int i2 = this.$padding;
        // Start is the start-side inset plus $extraBottom, top is the top inset plus padding, end
        // is the end-side inset plus padding, and bottom is the padding. Example: left-to-right,
        // left 0, top 24, padding 16, extraBottom 8 gives 8, 40, 16, 16.
        view2.setPaddingRelative(this.$extraBottom + i, f.top + i2, (z ? f.left : f.right) + i2, i2);
        FragmentHomeBinding fragmentHomeBinding3 = homeFragment.binding;
        d10.l(fragmentHomeBinding3);
        // This uses absolute left and right. The bottom is the bottom inset plus 32 scaled by
        // $statusTopBoost, for example 48 + 32 × 2.0 = 112.
        fragmentHomeBinding3.homeImmersiveActions.setPadding(f.left + i2, i2, f.right + i2, ((int) (32 * this.$statusTopBoost)) + f.bottom);
        return windowInsetsCompat;
    }
}

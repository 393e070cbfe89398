package com.lorlenix.pelsaren.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;
import com.lorlenix.pelsaren.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each view binding in the build inflates its layout under the app theme; bind() throws when a view it
 * looks up is missing or has another type. The bindings that need app.pelsaren.AppUtils join as it enters
 * the build.
 */
@RunWith(RobolectricTestRunner.class)
// PelsaRenApp is not in the build yet (not-yet-built.txt): a plain Application hosts this test until it is.
@Config(application = android.app.Application.class)
public class BindingsInflateTest {
    @Test
    public void everyBuiltBindingInflatesItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PelsaRen));
        ViewBinding[] bindings = {
                ActivityLifeFeedBinding.inflate(inflater),
                DesignNavigationItemSeparatorBinding.inflate(inflater),
                FragmentPermissionsBinding.inflate(inflater),
                ItemChatEmojiBinding.inflate(inflater),
                ItemHelpSectionBinding.inflate(inflater),
                LayoutTopToastAccentBinding.inflate(inflater),
                LayoutTopToastBinding.inflate(inflater),
                ViewCompanionAvatarBinding.inflate(inflater),
                ViewDrawerInviteRewardBinding.inflate(inflater),
        };
        for (ViewBinding binding : bindings) {
            assertNotNull(binding.getRoot());
        }
    }
}

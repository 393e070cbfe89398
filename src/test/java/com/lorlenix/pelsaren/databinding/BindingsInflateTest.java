/*
 * Checks every generated view binding by reflection. Each field of R.layout is mapped to a binding
 * class name, and layouts with no such class are skipped. Each binding found is inflated under the
 * app theme and must return a non-null root, and the total found must equal a fixed count.
 */
package com.lorlenix.pelsaren.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import com.lorlenix.pelsaren.R;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each view binding inflates its layout (R.layout.x -> XBinding) under the app theme and finds all its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Inflating through a context wrapped in the app theme gives the views the theme
        // attributes their layouts may read.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PelsaRen));
        int bindings = 0;
        for (Field layout : R.layout.class.getFields()) {
            StringBuilder name = new StringBuilder();
            // Converts the snake_case resource name into the binding class name: a field
            // item_game_row gives ItemGameRow, and the lookup below appends Binding.
            for (String part : layout.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> type;
            try {
                type = Class.forName("com.lorlenix.pelsaren.databinding." + name + "Binding");
            } catch (ClassNotFoundException notABindingLayout) {
                continue;
            }
            Object binding;
            try {
                Method inflate = type.getMethod("inflate", LayoutInflater.class);
                binding = inflate.invoke(null, inflater);
            } catch (NoSuchMethodException mergeLayout) {
                ViewGroup parent = new FrameLayout(inflater.getContext());
                binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
            }
            assertNotNull(type.getSimpleName(), type.getMethod("getRoot").invoke(binding));
            bindings++;
        }
        // Only layouts that had a binding class are counted, so adding or removing such a layout
        // changes this number.
        assertEquals(89, bindings);
    }
}

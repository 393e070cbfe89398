package app.pelsaren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Every activity of the manifest, opened by a signed-in user, lays out its Material and AndroidX views (or a dialog over a
 * see-through window) or finishes itself; and what it shows (MainActivity's home page, the dialogs and bottom sheets it
 * opens) can be read and tapped: no shown view with a click listener (or button) is 0 px wide or high or, being a text view
 * or button, without text.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensShowTest {
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    @Test
    public void everyScreenShowsItsViews() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        List<String> blank = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(app, type)).create();
                Activity activity = controller.get();
                // An activity that finishes in onCreate is not started or resumed (as on a device).
                if (!activity.isFinishing()) controller.start().postCreate(null).resume().visible();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                View content = activity.findViewById(android.R.id.content);
                boolean shows = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0 && content.getWidth() > 0
                        || activity instanceof FragmentActivity && ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                                .anyMatch(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing());
                System.out.println("screen " + info.name + (activity.isFinishing() ? " finished" : shows ? " shows" : " EMPTY"));
                if (!activity.isFinishing() && !shows) failed.add(info.name + ": nothing shown");
                if (!activity.isFinishing()) {
                    blankControls(info.name, activity.getWindow().getDecorView(), blank);
                    if (activity instanceof FragmentActivity) {
                        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                                blankControls(info.name + " " + f.getClass().getSimpleName(), ((DialogFragment) f).getDialog().getWindow().getDecorView(), blank);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
        assertTrue("shown controls that can't be read or tapped:\n" + String.join("\n", blank), blank.isEmpty());
    }

    /** Adds each shown view under root that has a click listener and no size, or is a text view or button with no text. */
    private static void blankControls(String screen, View view, List<String> blank) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getClass().getSimpleName();
        try {
            if (view.getId() > 0) name += " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // A view id made in code names no resource.
        }
        // A button (check box, radio button, switch) is a control even where its listener is a checked-change one.
        boolean control = view.hasOnClickListeners() || view instanceof Button;
        if (control && (view.getWidth() == 0 || view.getHeight() == 0)) {
            blank.add(screen + ": " + name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        if (control && view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() == 0) {
            blank.add(screen + ": " + name + " has no text");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) blankControls(screen, ((ViewGroup) view).getChildAt(i), blank);
        }
    }
}

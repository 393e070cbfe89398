package com.lorlenix.pelsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.pelsaren.PelsaRenCore;
import com.lorlenix.pelsaren.ui.MainActivity;

/**
 * The start (README: `mvn test -Dtest=StartApp`): Robolectric creates the manifest's application (PelsaRenApp), the
 * stand-in back end of stubs/ runs, and the MAIN/LAUNCHER activity starts. Then a new user's first steps: accept the
 * privacy consent, tap the home page's companion button, which opens the login sheet for a signed-out user, agree
 * to the terms and sign in as a guest, back on the home page. Each screen is printed (its visible views and texts) and drawn to
 * target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final String[] USER_STEPS = {"btnPrivacyAccept", "btnCompanionToggle", "cbAgreement", "btnGuestLogin"};

    private Application app;
    private Activity current;
    private int shot;

    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    @Test
    public void startsFromTheLauncher() throws Exception {
        app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PelsaRenApp);
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (String step : USER_STEPS) {
            assertTrue("no view " + step + " on " + current.getClass().getSimpleName(), click(step));
            settle();
            show();
            follow(shadowOf(app).getNextStartedActivity());
        }
        assertTrue(PelsaRenCore.hasValidSession(app));
        assertEquals(MainActivity.class, current.getClass());
        assertNotNull(current.findViewById(app.getResources().getIdentifier("homeContent", "id", app.getPackageName())));
    }

    /** Starts the activity of each intent the screens start, and the ones those start, until none is left. */
    private void follow(Intent intent) throws Exception {
        for (; intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            if (intent.getComponent() == null) continue;
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            show();
        }
    }

    /** Lets the main looper and the background work (network calls to the back end) run, up to 5 s. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** Clicks the view of that id name in the showing dialog, else in the current screen (a check box is checked). */
    private boolean click(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null) view = current.getWindow().getDecorView().findViewById(id);
        if (view == null) return false;
        System.out.println(">> " + idName);
        if (view instanceof CompoundButton) ((CompoundButton) view).setChecked(true);
        else view.performClick();
        return true;
    }

    private void show() throws Exception {
        View root = current.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShows = dialog != null && dialog.isShowing();
        System.out.println("== " + current.getClass().getName() + (dialogShows ? " + dialog" : ""));
        print(root, "  ");
        if (dialogShows) print(dialog.getWindow().getDecorView(), "  [dialog] ");
        assertNotNull(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogShows) dialog.getWindow().getDecorView().draw(canvas);
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, (shot++) + "-" + current.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}

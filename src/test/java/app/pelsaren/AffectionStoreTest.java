/*
 * Checks AffectionStore's scale migration: an old raw score is converted once and kept under
 * legacy_raw, and later reads are clamped.
 */
package app.pelsaren;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
// PelsaRenApp.onCreate does not run under Robolectric yet (README, Start): a plain Application hosts this test.
public class AffectionStoreTest {
    @Test
    public void migrateScaleMapsOldRawScoresOnceAndClampsReads() {
        Context context = RuntimeEnvironment.getApplication();
        AffectionStore store = new AffectionStore(context);
        store.prefs.edit().putInt("score", 350).apply();
        store.migrateScale();
        assertEquals(50, store.getScore());
        assertEquals(350, store.prefs.getInt("legacy_raw", 0));
        store.saveState(300, 2, "friend", false);
        // The second migrateScale must leave the saved 300 alone, so the expected 100 comes from
        // clamping the read, not from another conversion.
        store.migrateScale();
        assertEquals(100, store.getScore());
    }
}

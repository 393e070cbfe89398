/*
 * Holds a fixed set of r41 instances that differ only in mode, and b() chooses what each one
 * produces. Mode 0 builds the cream WardrobeDisplayOutfit from drawable-backed poster URLs and
 * fixed lists. Mode 1 returns the current user id taken from WardrobeHost. Modes 2 and above go to
 * evaluate: mode 2 touches every live CallSession, and the rest read the native player flag.
 * Because CURRENT_PERSONA is the same object as APP_NAME, the two give identical results.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.R;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PersonaProvider extends r41 implements xq0 {
    public static final PersonaProvider CREAM_PERSONA = new PersonaProvider(0);
    public static final PersonaProvider APP_NAME = new PersonaProvider(1);
    /** The current user id (APP_NAME) under its callers' name. */
    public static final PersonaProvider CURRENT_PERSONA = APP_NAME;
    public static final PersonaProvider RESET_ALL = new PersonaProvider(2);
    public static final PersonaProvider OPPOSITE_FLAG = new PersonaProvider(3);

    /**
     * The value set by the constructor selects the branch in both b() and evaluate().
     */
    public final int mode;

    public PersonaProvider(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final Object b() {
        switch (mode) {
            case 0: {
                List<String> keywords = s21.m0("cream");
                // shop and preview point at the same drawable, so they share one poster URL.
                Map<String, String> posters = gc1.J0(new jr1("shop", PromoCatalog.posterUrl(R.drawable.home_hero_cream_xiaonuan)), new jr1("preview", PromoCatalog.posterUrl(R.drawable.home_hero_cream_xiaonuan)), new jr1("hero", PromoCatalog.posterUrl(R.drawable.wardrobe_cream_hero)), new jr1("avatar", PromoCatalog.posterUrl(R.drawable.wardrobe_cream_avatar)), new jr1("chat", PromoCatalog.posterUrl(R.drawable.wardrobe_cream_chat_background)), new jr1("call", PromoCatalog.posterUrl(R.drawable.wardrobe_cream_call_preview)));
                List<Integer> swatches = s21.n0(new Integer[]{-3348, -9877182, -1586495});
                List<String> stories = s21.n0(new String[]{"\u5f00\u5fc3\u7b11", "\u634b\u5934\u53d1", "\u6574\u7406\u88d9\u5b50", "\u8212\u5c55\u8eab\u4f53"});
                // A fresh outfit, with new lists and map, is built on each mode-0 call; nothing is
                // cached between calls.
                return new WardrobeDisplayOutfit("cream", keywords, "\u5976\u6cb9\u767d", "\u719f\u6089\u7684\u6e29\u67d4\uff0c\u4e00\u76f4\u90fd\u5728", "default", 30, true, posters, swatches, 3, stories, PromoCatalog.posterUrl(R.drawable.wardrobe_cream_video_cover), PromoCatalog.posterUrl(R.drawable.home_hero_cream_xiaonuan), s21.n0(new String[]{"\u5b89\u9759\u7b49\u5f85", "\u8fde\u7eed\u8bb2\u8bdd"}), 8192);
            }
            case 1: {
                Context context = WardrobeHost.appContext;
                String userId;
                // Before WardrobeHost.appContext is set, this returns null rather than throwing.
                if (context != null) {
                    userId = WardrobeHost.getCurrentUserId(context);
                } else {
                    userId = null;
                }
                return userId;
            }
            case 2: {
                // Mode 2 and the default branch both go to evaluate(), which decides by mode
                // again.
                return evaluate();
            }
            default: {
                // Reached by mode 3 (OPPOSITE_FLAG) and any other unlisted mode.
                return evaluate();
            }
        }
    }

    /**
     * Mode 2 signals every live session and then returns dv.A1's result for the session list. Any
     * other mode returns the inverse of P1.available (the native player), so OPPOSITE_FLAG yields true only while
     * the flag is unset.
     */
    public final Boolean evaluate() {
        switch (mode) {
            case 2: {
                // sessions holds weak references, so entries whose session was collected give null
                // and are skipped.
                Iterator<WeakReference<CallSession>> it = CallSession.sessions.iterator();
                while (it.hasNext()) {
                    CallSession session = it.next().get();
                    if (session != null) {
                        if (session.debugMode) {
                            // release() runs once per live debug session, so two such sessions
                            // mean two calls.
                            ResourceLeaseManager.release();
                        }
                        // Every live session gets its generation raised and its lookup's
                        // credential cleared (as CallSession.close does), whether or not debugMode is set.
                        session.generation++;
                        session.getLookup().setCredential(null);
                    }
                }
                // The loop removes nothing from sessions; whatever cleanup happens is left to
                // dv.A1.
                return dv.A1(CallSession.sessions, SwitchFunction.WEAK_CLEARED);
            }
            default: {
                return !com.lorlenix.pelsaren.runtime.P1.available;
            }
        }
    }
}

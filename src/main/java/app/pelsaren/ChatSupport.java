package app.pelsaren;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.lifecycle.LifecycleOwner;

import kotlin.math.MathKt;

/**
 * Static helpers of the chat screen: window set-up, the character the chat session talks to, and
 * rounding for the image downscale.
 */
public final class ChatSupport {
    private ChatSupport() {
    }

    /**
     * Edge-to-edge window set-up, the call other screens make as setupWindow/applyEdgeToEdge(this,
     * this): hands on to androidx.activity.EdgeToEdge.enable. The owner is the same activity.
     */
    public static void attach(ComponentActivity activity, LifecycleOwner owner) {
        EdgeToEdge.enable(activity);
    }

    /** The chat talks to the account's selected character ("xiaonuan" when none is usable). */
    public static String resolveSessionCharacterId(Context context) {
        return CharacterSelection.currentCharacterId(context);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}

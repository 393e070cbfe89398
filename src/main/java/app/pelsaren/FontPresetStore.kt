package app.pelsaren

import android.content.Context

/**
 * Writes the font preset to pelsaren_prefs "font_preset" (read by PelsaRenCore.readFontPreset).
 * commit() so the caller knows whether it was stored; call it off the main thread.
 */
fun saveFontSize(context: Context, preset: FontChoice): Boolean =
    context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
        .edit()
        .putString("font_preset", preset.name)
        .commit()

/** The same write, for callers that pass their UI helper along. */
@Suppress("UNUSED_PARAMETER")
fun saveFontSize(uiHelper: Log2, context: Context, preset: FontChoice): Boolean = saveFontSize(context, preset)

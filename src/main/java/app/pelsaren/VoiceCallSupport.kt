package app.pelsaren

import android.content.Context
import android.view.View
import android.view.ViewConfiguration
import kotlin.jvm.internal.Ref

/** The profile of the character currently selected, or null when it isn't registered. */
fun currentCharacter(context: Context): CharacterProfile? =
    CharacterRegistry.getCharacter(CharacterSelection.currentCharacterId(context))

/** The speech speed stored for the current voice. */
fun currentSpeechSpeed(): SpeechSpeed = AppUtils.getSpeechSpeed()

/** The stored vitality snapshot, or null when none was saved. */
fun vitalityOf(context: Context): AccountSnapshot? = VitalityManager.loadStoredSnapshot(context)

/**
 * Makes this view a horizontal pan area for the scene behind it (area names the screen): onBegin
 * runs on touch down, panBy receives each horizontal step of a drag, onEnd runs when the drag ends.
 */
fun View.setupGestureArea(area: ActionType, onBegin: Finishable, onEnd: Finishable, panBy: SingleArgCallback) {
    isClickable = true
    setOnTouchListener(
        PanTouchListener(
            Finishable { isEnabled && isShown },
            onEnd,
            Ref.BooleanRef(),
            onBegin,
            Ref.FloatRef(),
            Ref.FloatRef(),
            Ref.FloatRef(),
            ViewConfiguration.get(context).scaledTouchSlop,
            panBy,
        )
    )
}

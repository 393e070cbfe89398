package app.pelsaren

import android.content.Context
import java.math.BigDecimal

/** A check-in reward line that stands in for the plain vitality line, with a second detail line. */
internal class RewardAdvance(val summary: String, val detail: String)

/**
 * When the check-in found the vitality bank already full, the reward line says so instead of
 * "活力 +N"; the detail names the bank cap stored by VitalityManager (0 when unknown). Null when
 * vitality was not full.
 */
internal fun findRewardAdvance(result: CheckInState, context: Context): RewardAdvance? {
    if (!result.vitalityFull) return null
    val cap = context.applicationContext
        .getSharedPreferences("pelsaren_vitality_public".plus("_production"), 0)
        .getInt("registered_bank_cap", 0)
    val gain = BigDecimal.valueOf(result.vitalityGain).stripTrailingZeros().toPlainString()
    val summary = if (result.vitalityGain > 0.0) "活力 +$gain（已满）" else "活力已满"
    val detail = if (cap > 0) "活力已达上限 $cap" else "活力已达上限"
    return RewardAdvance(summary, detail)
}

/*
 * Immutable affection settings: an initial score, a daily check-in increment and a daily cap,
 * compared and hashed by the value of all three ints.
 */
package app.pelsaren;

/**
 * 好感度配置：初始值、每日签到增量、每日上限。
 */
public final class AffectionConfig {
    public final int initialScore;
    public final int dailyCheckIn;
    public final int dailyCap;

    public AffectionConfig(int initialScore, int dailyCheckIn, int dailyCap) {
        this.initialScore = initialScore;
        this.dailyCheckIn = dailyCheckIn;
        this.dailyCap = dailyCap;
    }

    /**
     * Two configs are equal only when all three fields match; null or any other type gives false.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AffectionConfig)) return false;
        AffectionConfig other = (AffectionConfig) obj;
        return initialScore == other.initialScore
                && dailyCheckIn == other.dailyCheckIn
                && dailyCap == other.dailyCap;
    }

    /**
     * Starts from initialScore's hash, scales it by 31, folds in dailyCheckIn with
     * HashUtils.combine, then adds dailyCap's hash, so configs that are equal by equals share a
     * hash.
     */
    public int hashCode() {
        int result = Integer.hashCode(initialScore);
        result = HashUtils.combine(dailyCheckIn, result * 31, 31);
        return Integer.hashCode(dailyCap) + result;
    }

    public String toString() {
        return IdGenerator.appendIntAndString(
                new StringBuilder("AffectionConfig(initialScore=").append(initialScore)
                        .append(", dailyCheckIn=").append(dailyCheckIn)
                        .append(", dailyCap="),
                dailyCap, ")");
    }
}

package app.pelsaren;

/**
 * The affection status the server reports: score out of maxScore, the relationship stage, the
 * daily cap and what was gained today, and whether today's check-in was claimed.
 */
public final class ScoreState {
    public final int score;
    public final int maxScore;
    public final int stageId;
    public final String stageName;
    public final int dailyCap;
    public final int dailyGained;
    public final boolean claimed;

    public ScoreState(int score, int maxScore, int stageId, String stageName, int dailyCap, int dailyGained, boolean claimed) {
        this.score = score;
        this.maxScore = maxScore;
        this.stageId = stageId;
        this.stageName = stageName;
        this.dailyCap = dailyCap;
        this.dailyGained = dailyGained;
        this.claimed = claimed;
    }
}

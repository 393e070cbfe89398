/*
 * Immutable result of one detection pass: a float score plus three flags for change, wake and
 * camera motion. Equality and hashing cover all four fields.
 */
package app.pelsaren;

public final class DetectionResult {
    public final boolean changed;
    public final boolean wake;
    public final float score;
    public final boolean cameraMotion;

    /**
     * The constructor takes score first, unlike the field order, so callers must pass the float
     * before the three flags.
     */
    public DetectionResult(float score, boolean changed, boolean wake, boolean cameraMotion) {
        this.changed = changed;
        this.wake = wake;
        this.score = score;
        this.cameraMotion = cameraMotion;
    }

    public final boolean getCameraMotion() {
        return this.cameraMotion;
    }

    public final boolean getChanged() {
        return this.changed;
    }

    public final float getScore() {
        return this.score;
    }

    public final boolean getWake() {
        return this.wake;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetectionResult)) {
            return false;
        }
        DetectionResult detectionResult = (DetectionResult) obj;
        // Float.compare counts two NaN scores as equal and tells 0.0f apart from -0.0f, which a
        // plain == on floats would not.
        return this.changed == detectionResult.changed && this.wake == detectionResult.wake && Float.compare(this.score, detectionResult.score) == 0 && this.cameraMotion == detectionResult.cameraMotion;
    }

    @Override
    public final int hashCode() {
        int hashCode = Boolean.hashCode(this.changed);
        // Folds the fields in the order changed, wake, score, cameraMotion through the HashUtils
        // helpers, passing 31 to each. These are the same four fields that equals compares.
        return Boolean.hashCode(this.cameraMotion) + HashUtils.mixFloat(this.score, HashUtils.mixBoolean(this.wake, hashCode * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "Result(changed=" + this.changed + ", wake=" + this.wake + ", score=" + this.score + ", cameraMotion=" + this.cameraMotion + ")";
    }
}

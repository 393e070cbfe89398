/*
 * Value record for one vision request: request id, source package, app label, original text and
 * mode, all fixed at construction. It also has a mutable sessionId that the value methods leave
 * out.
 */
package app.pelsaren;

public final class GenericVisionEvent {

    public final String requestId;

    public final String packageName;

    public final String appLabel;

    public final String originalText;

    public final String mode;
    /** The voice session the request came in on (set by the receiver; null when unknown). */
    public String sessionId;

    /**
     * sessionId is not a constructor argument and starts null until assigned.
     */
    public GenericVisionEvent(String requestId, String packageName, String appLabel, String originalText, String mode) {
        this.requestId = requestId;
        this.packageName = packageName;
        this.appLabel = appLabel;
        this.originalText = originalText;
        this.mode = mode;
    }

    /**
     * sessionId is not compared, so two events that differ only in session are equal; hashCode
     * also ignores it, which keeps the two consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GenericVisionEvent)) {
            return false;
        }
        GenericVisionEvent other = (GenericVisionEvent) obj;
        return KotlinSupport.areEqual(this.requestId, other.requestId) && KotlinSupport.areEqual(this.packageName, other.packageName) && KotlinSupport.areEqual(this.appLabel, other.appLabel) && KotlinSupport.areEqual(this.originalText, other.originalText) && KotlinSupport.areEqual(this.mode, other.mode);
    }

    @Override
    public final int hashCode() {
        // requestId and mode are dereferenced directly, so a null in either makes hashCode throw;
        // the middle three fields go through DataClassSupport.hashAdd with multiplier 31.
        int hash = this.requestId.hashCode() * 31;
        int withPackage = DataClassSupport.hashAdd(this.packageName, hash, 31);
        int withLabel = DataClassSupport.hashAdd(this.appLabel, withPackage, 31);
        int withText = DataClassSupport.hashAdd(this.originalText, withLabel, 31);
        return this.mode.hashCode() + withText;
    }

    @Override
    public final String toString() {
        // toString also omits sessionId.
        return DataClassSupport.finishString(new StringBuilder("GenericVisionEvent(requestId=").append(this.requestId).append(", packageName=").append(this.packageName)
                .append(", appLabel=").append(this.appLabel).append(", originalText=").append(this.originalText).append(", mode="), this.mode, ")");
    }
}

/*
 * Value holder for a camera track: a key list plus the first and last source frame, with equality,
 * hashing and text built from all three fields.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

public final class CameraTrack {
    public final List keys;
    public final int sourceStartFrame;
    public final int sourceEndFrame;

    /**
     * Note the argument order: start frame, keys, end frame. The list is stored as given, not
     * copied, so later changes to it show through equals and hashCode.
     */
    public CameraTrack(int sourceStartFrame, ArrayList keys, int sourceEndFrame) {
        this.keys = keys;
        this.sourceStartFrame = sourceStartFrame;
        this.sourceEndFrame = sourceEndFrame;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraTrack)) {
            return false;
        }
        CameraTrack other = (CameraTrack) obj;
        List otherKeys = other.keys;
        return d10.e(this.keys, otherKeys) && this.sourceStartFrame == other.sourceStartFrame && this.sourceEndFrame == other.sourceEndFrame;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.sourceEndFrame) + HashUtils.combineHash(this.sourceStartFrame, this.keys.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SceneCameraTrack(keys=");
        sb.append(this.keys);
        sb.append(", sourceStartFrame=");
        sb.append(this.sourceStartFrame);
        sb.append(", sourceEndFrame=");
        // The label reads SceneCameraTrack, not the class name, so anything matching this text
        // must use that prefix.
        return IdGenerator.appendWithSuffix(sb, this.sourceEndFrame, ")");
    }
}

/*
 * Immutable value naming an avatar pose by id, state and frame number, with value-based equality.
 * Both strings are checked for null at construction.
 */
package app.pelsaren;

public final class AvatarPose {
    public final String poseId;
    public final String poseState;
    public final int frame;

    public AvatarPose(int frame, String id, String state) {
        Checks.checkNotNull(id, "id");
        Checks.checkNotNull(state, "state");
        this.poseId = id;
        this.poseState = state;
        this.frame = frame;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvatarPose)) {
            return false;
        }
        AvatarPose avatarPose = (AvatarPose) obj;
        return Checks.areEqual(this.poseId, avatarPose.poseId) && Checks.areEqual(this.poseState, avatarPose.poseState) && this.frame == avatarPose.frame;
    }

    @Override
    public final int hashCode() {
        // Mixes in all three fields that equals compares, so a change to equals needs a matching
        // change here.
        return Integer.hashCode(this.frame) + HashUtils.combine(this.poseState, this.poseId.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // Builds text starting "Pose(id=…, state=…, frame=" and passes the frame and the closing
        // parenthesis to IdGenerator.appendTail.
        StringBuilder sb = new StringBuilder("Pose(id=");
        sb.append(this.poseId);
        sb.append(", state=");
        sb.append(this.poseState);
        sb.append(", frame=");
        return IdGenerator.appendTail(sb, this.frame, ")");
    }
}

/*
 * Immutable value that describes one sprite frame inside a pack directory. It can also point to a
 * frame of a clip, with the clip's GOP size and fps, and it carries an aspect ratio. equals,
 * hashCode and toString cover all ten constructor fields but not cacheKey, which is derived from
 * the pack directory's absolute path and the frame name.
 */
package app.pelsaren;

import java.io.File;

public final class SpriteNode {
    public final float aspect;
    public final String cacheKey;
    public final String clipPath;
    public final int clipFrameIndex;
    public final boolean bridge;
    public final String state;
    public final File packRoot;
    public final String id;
    public final String frame;
    public final int clipGop;
    public final int clipFps;

    public SpriteNode(String id, String state, String frame, File packRoot, boolean bridge, String clipPath, int clipFrameIndex, int clipGop, int clipFps, float aspect) {
        Intrinsics.o(id, "id");
        Intrinsics.o(frame, "frame");
        Intrinsics.o(packRoot, "packRoot");
        this.id = id;
        this.state = state;
        this.frame = frame;
        this.packRoot = packRoot;
        this.bridge = bridge;
        this.clipPath = clipPath;
        this.clipFrameIndex = clipFrameIndex;
        this.clipGop = clipGop;
        this.clipFps = clipFps;
        this.aspect = aspect;
        // For example, pack root /data/p and frame idle_3 give "/data/p:idle_3". Nodes that differ
        // only in id, state or clip data therefore share a cacheKey.
        this.cacheKey = IdGenerator.concat(packRoot.getAbsolutePath(), ":", frame);
    }

    public final boolean hasClip() {
        // A clip needs a non-null, non-blank path and a frame index of zero or more, so an index
        // of -1 means no clip even when a path is set.
        return (this.clipPath == null || StringUtils.isBlank(this.clipPath) || this.clipFrameIndex < 0) ? false : true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpriteNode)) {
            return false;
        }
        SpriteNode spriteNode = (SpriteNode) obj;
        // Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, which keeps this
        // consistent with Float.hashCode in hashCode.
        return Intrinsics.e(this.id, spriteNode.id) && Intrinsics.e(this.state, spriteNode.state) && Intrinsics.e(this.frame, spriteNode.frame) && Intrinsics.e(this.packRoot, spriteNode.packRoot) && this.bridge == spriteNode.bridge && Intrinsics.e(this.clipPath, spriteNode.clipPath) && this.clipFrameIndex == spriteNode.clipFrameIndex && this.clipGop == spriteNode.clipGop && this.clipFps == spriteNode.clipFps && Float.compare(this.aspect, spriteNode.aspect) == 0;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.id.hashCode() * 31;
        // The hash folds the fields with multiplier 31 in the same order that equals compares
        // them.
        int frameHash = HashUtils.hashString(this.frame, HashUtils.hashString(this.state, hashCode, 31), 31);
        File file = this.packRoot;
        int bridgeHash = HashUtils.hashBoolean(this.bridge, (frameHash + (file == null ? 0 : file.hashCode())) * 31, 31);
        String clipPath = this.clipPath;
        return Float.hashCode(this.aspect) + HashUtils.hashInt(this.clipFps, HashUtils.hashInt(this.clipGop, HashUtils.hashInt(this.clipFrameIndex, (bridgeHash + (clipPath != null ? clipPath.hashCode() : 0)) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "Node(id=" + this.id + ", state=" + this.state + ", frame=" + this.frame + ", packRoot=" + this.packRoot + ", bridge=" + this.bridge + ", clipPath=" + this.clipPath + ", clipFrameIndex=" + this.clipFrameIndex + ", clipGop=" + this.clipGop + ", clipFps=" + this.clipFps + ", aspect=" + this.aspect + ")";
    }
}

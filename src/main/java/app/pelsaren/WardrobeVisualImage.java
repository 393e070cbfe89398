/*
 * Pairs an image path with its SHA-256 value, compared and hashed by both fields.
 */
package app.pelsaren;

public final class WardrobeVisualImage {
    public final String path;
    public final String sha256;

    public WardrobeVisualImage(String path, String sha256) {
        this.path = path;
        this.sha256 = sha256;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WardrobeVisualImage)) {
            return false;
        }
        WardrobeVisualImage wardrobeVisualImage = (WardrobeVisualImage) other;
        // Two images are equal only when both the path and the hash string match.
        return KotlinSupport.areEqual(this.path, wardrobeVisualImage.path) && KotlinSupport.areEqual(this.sha256, wardrobeVisualImage.sha256);
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes as sha256.hashCode() + 31 * path.hashCode(), using the
        // same fields as equals.
        return this.sha256.hashCode() + (this.path.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The string form shows both fields in declaration order.
        StringBuilder sb = new StringBuilder("WardrobeVisualImage(path=");
        sb.append(this.path);
        sb.append(", sha256=");
        return HashUtils.finishString(sb, this.sha256, ")");
    }
}

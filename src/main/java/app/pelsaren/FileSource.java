/*
 * Identifies a preview source by a file path string; two instances with equal paths are
 * interchangeable as map keys and in comparisons.
 */
package app.pelsaren;

// 文件路径
public final class FileSource extends PreviewSource {
    public final String path;

    /**
     * The path must be non-null. Equality and hash depend on the path alone.
     */
    public FileSource(String path) {
        super();
        KotlinHelpers.checkNotNullParameter(path, "path");
        this.path = path;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FileSource)) {
            return false;
        } else {
            return KotlinHelpers.areEqual(this.path, ((FileSource) other).path);
        }
    }

    public int hashCode() {
        return this.path.hashCode();
    }

    public String toString() {
        // Renders as File(path=...); for the path "/a/b.png" this gives File(path=/a/b.png).
        return "File(path=" + this.path + ")";
    }
}

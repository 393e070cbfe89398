package app.pelsaren;

/**
 * Where a behaviour preview clip comes from: a bundled asset (AssetSource) or a file on disk
 * (FileSource).
 */
public abstract class PreviewSource {
    public PreviewSource() {
    }
}

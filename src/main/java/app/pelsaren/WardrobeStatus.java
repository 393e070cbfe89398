/*
 * Immutable snapshot of one wardrobe item: its release plus its local state. The state covers
 * ownership, the worn and pending flags, the main and extras download statuses with their byte
 * progress, and a fullReady flag. Updates are made by copying. The copy helpers take a bit mask
 * that decides, field by field, whether a value comes from the old status or from a supplied
 * argument. equals, hashCode and toString cover all eleven fields.
 */
package app.pelsaren;

import androidx.annotation.NonNull;

/**
 * 衣柜条目的端侧状态：发布元数据加上本地下载与佩戴状态。
 */
public final class WardrobeStatus {
    public final WardrobeRelease release;
    public final DownloadStatus download;
    public final boolean owned;
    public final boolean worn;
    public final boolean pending;
    public final long downloadedBytes;
    public final long totalBytes;
    public final DownloadStatus extras;
    public final long extraBytes;
    public final long extraTotal;
    public final boolean fullReady;

    public WardrobeStatus(WardrobeRelease release, DownloadStatus download, boolean owned,
                          boolean worn, boolean pending, long downloadedBytes, long totalBytes,
                          DownloadStatus extras, long extraBytes, long extraTotal, boolean fullReady) {
        this.release = release;
        this.download = download;
        this.owned = owned;
        this.worn = worn;
        this.pending = pending;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.extras = extras;
        this.extraBytes = extraBytes;
        this.extraTotal = extraTotal;
        this.fullReady = fullReady;
    }

    /**
     * Short form for an item with no local activity: not worn or pending, zero bytes, extras
     * NOT_DOWNLOADED and fullReady true.
     */
    public WardrobeStatus(WardrobeRelease release, DownloadStatus download, boolean owned) {
        this(release, download, owned, false, false, 0L, 0L,
                DownloadStatus.NOT_DOWNLOADED, 0L, 0L, true);
    }

    /**
     * 复制 status：mask 中置位的字段取自 status，其余取参数；release 与 owned 只在置位时取自 status，
     * 否则为 null / false。
     */
    @NonNull
    public static WardrobeStatus copy(WardrobeStatus status, DownloadStatus download,
                               boolean worn, boolean pending, long downloadedBytes, long totalBytes,
                               DownloadStatus extras, long extraBytes, long extraTotal, boolean fullReady, int i) {
        // Mask bits: 0x01 release, 0x02 download, 0x04 owned, 0x08 worn, 0x10 pending, 0x20
        // downloadedBytes, 0x40 totalBytes, 0x80 extras, 0x100 extraBytes, 0x200 extraTotal, 0x400
        // fullReady. For example, mask 0x79F (0x7FF without 0x20 and 0x40) keeps every field
        // except downloadedBytes and totalBytes, which come from the arguments.
        WardrobeRelease release = (i & 0x01) != 0 ? status.release : null;
        if ((i & 0x02) != 0) download = status.download;
        boolean owned = (i & 0x04) != 0 ? status.owned : false;
        if ((i & 0x08) != 0) worn = status.worn;
        if ((i & 0x10) != 0) pending = status.pending;
        if ((i & 0x20) != 0) downloadedBytes = status.downloadedBytes;
        if ((i & 0x40) != 0) totalBytes = status.totalBytes;
        if ((i & 0x80) != 0) extras = status.extras;
        if ((i & 0x100) != 0) extraBytes = status.extraBytes;
        if ((i & 0x200) != 0) extraTotal = status.extraTotal;
        if ((i & 0x400) != 0) fullReady = status.fullReady;
        return new WardrobeStatus(release, download, owned, worn, pending, downloadedBytes, totalBytes, extras, extraBytes, extraTotal, fullReady);
    }

    /** The same copy under the names the status-update lambdas use. */
    public static WardrobeStatus copyWithDefaults(WardrobeStatus status, DownloadStatus download,
                               boolean worn, boolean pending, long downloadedBytes, long totalBytes,
                               DownloadStatus extras, long extraBytes, long extraTotal, boolean fullReady, int mask) {
        // Passes everything, mask included, straight to copy.
        return copy(status, download, worn, pending, downloadedBytes, totalBytes, extras, extraBytes, extraTotal, fullReady, mask);
    }

    public static WardrobeStatus copy$default(WardrobeStatus status, DownloadStatus download,
                               boolean worn, boolean pending, long downloadedBytes, long totalBytes,
                               DownloadStatus extras, long extraBytes, long extraTotal, boolean fullReady, int mask) {
        // Another alias that passes everything straight to copy with the same mask.
        return copy(status, download, worn, pending, downloadedBytes, totalBytes, extras, extraBytes, extraTotal, fullReady, mask);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WardrobeStatus)) return false;
        WardrobeStatus that = (WardrobeStatus) other;
        if (!d10.e(release, that.release)) return false;
        // download and extras are compared by reference with != , while release goes through
        // d10.e.
        if (download != that.download) return false;
        if (owned != that.owned) return false;
        if (worn != that.worn) return false;
        if (pending != that.pending) return false;
        if (downloadedBytes != that.downloadedBytes) return false;
        if (totalBytes != that.totalBytes) return false;
        if (extras != that.extras) return false;
        if (extraBytes != that.extraBytes) return false;
        if (extraTotal != that.extraTotal) return false;
        return fullReady == that.fullReady;
    }

    @Override
    public int hashCode() {
        // release, download and extras are dereferenced here, so hashCode needs all three to be
        // non-null. Keep bit 0x01 set in copy masks if the result may be hashed.
        int result = release.hashCode();
        result = 31 * result + download.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + Boolean.hashCode(owned);
        result = 31 * result + Boolean.hashCode(worn);
        result = 31 * result + Boolean.hashCode(pending);
        result = 31 * result + Long.hashCode(downloadedBytes);
        result = 31 * result + Long.hashCode(totalBytes);
        result = 31 * result + extras.hashCode();
        result = 31 * result + Long.hashCode(extraBytes);
        result = 31 * result + Long.hashCode(extraTotal);
        result = 31 * result + Boolean.hashCode(fullReady);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "WardrobeStatus("
                + "release=" + release + ", "
                + "download=" + download + ", "
                + "owned=" + owned + ", "
                + "worn=" + worn + ", "
                + "pending=" + pending + ", "
                + "downloadedBytes=" + downloadedBytes + ", "
                + "totalBytes=" + totalBytes + ", "
                + "extras=" + extras + ", "
                + "extraBytes=" + extraBytes + ", "
                + "extraTotal=" + extraTotal + ", "
                + "fullReady=" + fullReady + ")";
    }
}

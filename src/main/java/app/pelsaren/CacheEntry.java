/*
 * Mutable value record for one cached file, holding its name, hit count, last-access and creation
 * times, size, a text preview and a codec. resolveFile turns the entry into a usable file inside a
 * directory the caller gives. equals, hashCode and toString all cover the same seven fields, so
 * entries with equal fields are interchangeable.
 */
package app.pelsaren;

import java.io.File;

public final class CacheEntry {
  /**
   * May be null or blank; resolveFile then reports no file, and hashCode counts a null name as 0.
   */
  public String fileName;
  public int hits;
  public long lastAccessAt;
  public long size;
  public final long createdAt;
  public final String textPreview;
  public String codec;

  public CacheEntry(
      String fileName,
      int hits,
      long lastAccessAt,
      long size,
      long createdAt,
      String textPreview,
      String codec) {
    // Only codec gets this check, and hashCode calls codec.hashCode() without a null guard.
    Intrinsics.checkNotNullParameter(codec, "codec");
    this.fileName = fileName;
    this.hits = hits;
    this.lastAccessAt = lastAccessAt;
    this.size = size;
    this.createdAt = createdAt;
    this.textPreview = textPreview;
    this.codec = codec;
  }

  /**
   * Returns the file only when it exists as a regular file with a length above zero, so a
   * directory or a zero-byte file of that name both yield null, as does a blank fileName per
   * StringUtils.isBlank.
   */
  public final File resolveFile(File dir) {
    Intrinsics.checkNotNullParameter(dir, "dir");
    if (StringUtils.isBlank(this.fileName)) {
      return null;
    }
    File file = new File(dir, this.fileName);
    return file.isFile() && file.length() > 0 ? file : null;
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CacheEntry)) {
      return false;
    }
    CacheEntry that = (CacheEntry) other;
    if (!Intrinsics.areEqual(this.fileName, that.fileName)) {
      return false;
    }
    if (this.hits != that.hits) {
      return false;
    }
    if (this.lastAccessAt != that.lastAccessAt) {
      return false;
    }
    if (this.size != that.size) {
      return false;
    }
    if (this.createdAt != that.createdAt) {
      return false;
    }
    if (!Intrinsics.areEqual(this.textPreview, that.textPreview)) {
      return false;
    }
    return Intrinsics.areEqual(this.codec, that.codec);
  }

  /**
   * Mixes the fields in the same order equals checks them; because five fields are mutable,
   * changing one changes the hash, so an entry should not be altered while it sits in a hash-based
   * collection.
   */
  public final int hashCode() {
    int result = (this.fileName == null ? 0 : this.fileName.hashCode()) * 31;
    result = HashUtils.combineInt(this.hits, result, 31);
    result = IdGenerator.hashLong(this.lastAccessAt, result, 31);
    result = IdGenerator.hashLong(this.size, result, 31);
    result = IdGenerator.hashLong(this.createdAt, result, 31);
    result = HashUtils.combineString(this.textPreview, result, 31);
    return this.codec.hashCode() + result;
  }

  public final String toString() {
    String fileName = this.fileName;
    int hits = this.hits;
    long lastAccessAt = this.lastAccessAt;
    long size = this.size;
    String codec = this.codec;
    StringBuilder sb = new StringBuilder();
    sb.append("CacheEntry(fileName=");
    sb.append(fileName);
    sb.append(", hits=");
    sb.append(hits);
    sb.append(", lastAccessAt=");
    sb.append(lastAccessAt);
    sb.append(", size=");
    sb.append(size);
    sb.append(", createdAt=");
    sb.append(this.createdAt);
    sb.append(", textPreview=");
    sb.append(this.textPreview);
    sb.append(", codec=");
    sb.append(codec);
    sb.append(")");
    return sb.toString();
  }

}

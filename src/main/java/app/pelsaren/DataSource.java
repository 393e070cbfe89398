/*
 * Five data origins: local, remote, two disk caches and memory.
 */
package app.pelsaren;

public enum DataSource {

    LOCAL,

    REMOTE,

    DATA_DISK_CACHE,

    RESOURCE_DISK_CACHE,

    MEMORY_CACHE;

    DataSource() {}
}
